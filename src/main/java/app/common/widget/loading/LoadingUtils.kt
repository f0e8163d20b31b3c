/*
 * Holds at most one dialog. showLoading first dismisses any previous one, so a second call
 * replaces the dialog instead of stacking, and back does not cancel it. dismissLoading always
 * clears the reference, even when the window is already gone.
 */
package app.common.widget.loading

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import com.sensetime.base_module.base.BaseApplication

/**
 * The one loading HUD of the app (a message with a spinner) and the network check.
 */
object LoadingUtils {
    private var dialog: ProgressDialog? = null

    @JvmStatic
    fun showLoading(context: Context, message: String?) {
        dismissLoading()
        dialog = ProgressDialog(context).apply {
            setMessage(message)
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismissLoading() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // its window is already gone
        }
        dialog = null
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This is false when there is no active network; being connected does not prove internet
        // access.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
