/*
 * Provides top-level helpers that check the stored session and pick which login screen to open.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.login.MainLoginActivity
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import java.text.ParsePosition
import java.text.SimpleDateFormat

/**
 * Returns true only when a token exists and expireTime is not earlier than now. An expireTime that
 * cannot be parsed yields null, then 0, so the session counts as expired.
 */
fun isSessionValid(): Boolean {
    return !TextUtils.isEmpty(UserSession.instance.token) &&
            (SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(UserSession.instance.expireTime, ParsePosition(0))?.time
            ?: 0) >= System.currentTimeMillis()
}

/**
 * A user who is not logged in is sent to IdentifyingCodeLoginActivity, and a logged-in user to
 * MainLoginActivity.
 */
fun openLoginPage(activity: Activity) {
    if (!UserSession.instance.isLoggedIn()) {
        val intent = Intent()
        intent.setClass(activity, IdentifyingCodeLoginActivity::class.java)
        activity.startActivity(intent)
    } else {
        val intent = Intent()
        intent.setClass(activity, MainLoginActivity::class.java)
        activity.startActivity(intent)
    }

}
