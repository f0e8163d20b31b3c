/*
 * Gates parent submission on the privacy agreement. When the activity's isAgreed is true, it opens
 * a confirm screen carrying a face-verification notice and the activity's permissionRequestCode.
 * Otherwise it only shows a short toast asking the user to read and accept the certification and
 * privacy notes.
 */
package app.certify.parent

import android.view.View
import android.widget.Toast
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity
import com.sensetime.base_module.ui.ConfirmActivity

/**
 * 家长认证提交按钮监听
 */
class ParentSubmitClickListener(val activity: ParentCertifyActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Anything but true shows the toast instead. On agreement the confirm screen opens with
        // activity.permissionRequestCode.
        if (activity.isAgreed == true) {
            ConfirmActivity.startActivity(
                activity,
                "提示",
                "您将使用人脸核验服务，录入的人脸信息将用于泰安公安的身份核验，平台保证您所提交的信息安全",
                "确定", "取消", true, activity.permissionRequestCode
            )
        } else {
            Toast.makeText(
                activity,
                "请阅读并同意认证及隐私说明", Toast.LENGTH_SHORT
            ).show()
        }
    }
}
