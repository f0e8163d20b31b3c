package app.base

/**
 * Called once a step (a permission request, a dialog) is over.
 */
interface Callback2 {
    fun onFinished()
}
