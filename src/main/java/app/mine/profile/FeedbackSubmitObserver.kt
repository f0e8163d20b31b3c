/*
 * Handles the result of a feedback submission for FeedbackActivity. A failure shows the supplied
 * message in a short toast. A success shows a thank-you toast and empties both the content and
 * contact inputs.
 */
package app.mine.profile

import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.ui.mine.FeedbackActivity
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

internal class FeedbackSubmitObserver(private val activity: FeedbackActivity) : BaseObserver<EmptyResponse>() {
    override fun onFailure(e: Throwable?, message: String?, detail: String?) {
        ToastUtils.showShort(message)
    }

    override fun onSuccess(result: EmptyResponse) {
        ToastUtils.showShort("感谢您的反馈，我们会尽快回复您")
        // The inputs are cleared only on success, so after a failure the user's text stays in
        // place for another attempt.
        activity.findViewById<EditText>(R.id.et_content).setText("")
        activity.findViewById<EditText>(R.id.contact_type_input_view).setText("")
    }
}
