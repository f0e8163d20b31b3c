/*
 * Dialog button handler that opens the push settings through PushManager.goActionSetting, then
 * dismisses the dialog if there is one.
 */
package app.common.listener

import android.content.DialogInterface
import com.sensetime.aicity.ui.common.MainActivity
import com.sensetime.aicity.utils.PushManager

class GoSettingClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PushManager.goActionSetting(activity);
        dialog?.dismiss();
    }
}
