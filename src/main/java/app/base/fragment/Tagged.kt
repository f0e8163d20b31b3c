package app.base.fragment

/**
 * Marker of a screen (view) that a presenter talks to.
 */
interface Tagged
