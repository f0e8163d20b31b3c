package app.base.constants

/**
 * Declares no members or constants.
 */
open class AppConstants
