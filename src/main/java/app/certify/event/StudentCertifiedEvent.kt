package app.certify.event

/**
 * Posted when a child's certification has been accepted (isCertified true).
 */
class StudentCertifiedEvent(val isCertified: Boolean)
