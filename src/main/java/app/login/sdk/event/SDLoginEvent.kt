/*
 * EventBus message that ends an SDK login, carrying whether the login succeeded.
 */
package app.login.sdk.event

data class SDLoginEvent(val success: Boolean)
