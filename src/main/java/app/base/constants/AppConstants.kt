package app.base.constants

/**
 * Declares no members or constants.
 */
class AppConstants
