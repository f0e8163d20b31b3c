/*
 * Reloads the web view of the listener's activity when run.
 */
package app.common.listener

class ReloadRunnable(private val listener: ReloadDialogClickListener) : Runnable {
    public override fun run() {
        listener.activity.webView.reload()
    }

}
