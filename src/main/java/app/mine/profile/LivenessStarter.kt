/*
 * A permission callback that starts SilentLivenessActivity in setup mode once the permission step
 * finishes. MineFragment.requestFaceSetup creates it with the fragment's activity.
 */
package app.mine.profile

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.base.PermissionListener
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity

class LivenessStarter(private val activity: FragmentActivity) : PermissionListener {
    override fun onFinished() {
        activity.startActivity(Intent(activity, SilentLivenessActivity::class.java)
                .putExtra(SilentLivenessActivity.KEY_MODE, SilentLivenessActivity.MODE_SETUP)
        )
    }

}
