/*
 * Gives a requester one no-argument callback for resuming after permission handling.
 */
package app.base

/**
 * Called once a permission request is over.
 */
interface PermissionListener {
    fun onFinished()
}
