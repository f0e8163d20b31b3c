package app.certify.event

/**
 * Same shape as BooleanEvent: one read-only boolean and no other state.
 */
class FlagEvent(val flag: Boolean)
