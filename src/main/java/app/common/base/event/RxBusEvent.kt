package app.common.base.event

/**
 * The reload event, posted by the failed-load and no-network pages: a screen or fragment that gets one reloads.
 */
open class RxBusEvent
