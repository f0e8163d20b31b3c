/*
 * Dismisses the CustomDialog it was built with when its view is clicked.
 */
package app.common.listener

import android.view.View
import lib.dialog.CustomDialog

class DismissDialogListener(private val dialog: CustomDialog) : View.OnClickListener {
    public override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
