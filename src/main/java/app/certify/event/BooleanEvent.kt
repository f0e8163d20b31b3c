package app.certify.event

/**
 * Read-only wrapper that posts one boolean value as an event object.
 */
class BooleanEvent(val isFlag: Boolean)
