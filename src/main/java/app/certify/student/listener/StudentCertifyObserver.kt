/*
 * Handles the result of the student certify request: a success moves on to the activity's
 * permission check, and a failure shows the supplied error message as a short toast.
 */
package app.certify.student.listener

import android.widget.Toast
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity
import com.sensetime.aicity.ui.login.request.bean.EmptyResponse
import com.sensetime.aicity.utils.rx_retrofit.BaseObserver

class StudentCertifyObserver(private val activity: StudentCertifyActivity) : BaseObserver<EmptyResponse>() {
    public override fun onSuccess(result: EmptyResponse) {
        activity.checkPermission()
    }

    public override fun onFailure(e: Throwable?, errorMsg: String?, field: String?) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
    }
}
