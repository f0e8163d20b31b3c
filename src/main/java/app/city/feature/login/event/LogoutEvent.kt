package app.city.feature.login.event

/** Posted when the portal (Weex JIS module) logs out. */
class LogoutEvent
