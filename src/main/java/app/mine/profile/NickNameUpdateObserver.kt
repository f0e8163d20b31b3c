/*
 * Handles the response to a nickname and signature update started from NickNameActivity. A failure
 * toasts the message and sets RESULT_CANCELED but leaves the screen open. A success toasts a
 * confirmation, saves each non-empty value to UserSession, sets RESULT_OK and finishes the
 * activity.
 */
package app.mine.profile

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.ui.mine.NickNameActivity
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

internal class NickNameUpdateObserver(private val activity: NickNameActivity, private val nickName: String?, private val signature: String?) : BaseObserver<EmptyResponse>() {

    override fun onFailure(e: Throwable?, message: String?, detail: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_CANCELED)
    }

    override fun onSuccess(result: EmptyResponse) {
        Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show()
        // TextUtils.isEmpty is true for null, so the !! is reached only with a non-null, non-empty
        // value. A null or empty argument leaves the saved value untouched.
        if (!TextUtils.isEmpty(nickName)) {
            UserSession.getInstance().saveNickName(nickName!!)
        }
        if (!TextUtils.isEmpty(signature)) {
            UserSession.getInstance().saveSignature(signature!!)
        }
        // The result is set before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
