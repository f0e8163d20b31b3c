package app.certify.event

/**
 * Posted when the user's own certification has been accepted (isCertified true).
 */
class ParentCertifiedEvent(val isCertified: Boolean)
