/*
 * Shared stateless button handler that dismisses its dialog and ignores a null dialog.
 */
package app.common.listener

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss();
    }
}
