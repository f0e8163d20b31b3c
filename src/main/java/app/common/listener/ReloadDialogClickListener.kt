/*
 * Dismisses the dialog, then posts a ReloadRunnable to the web activity's UI thread so that its
 * page reloads.
 */
package app.common.listener

import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity
import lib.dialog.CustomDialog

class ReloadDialogClickListener(private val dialog: CustomDialog, val activity: WebViewActivity) : View.OnClickListener {
    public override fun onClick(v: View?) {
        dialog.dismiss()
        activity.runOnUiThread(ReloadRunnable(this))
    }
}
