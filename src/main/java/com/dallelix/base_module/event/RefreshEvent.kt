package com.dallelix.base_module.event

import app.common.base.event.RxBusEvent

/** The reload event (an RxBusEvent: BaseActivity reloads on it). */
class RefreshEvent : RxBusEvent()
