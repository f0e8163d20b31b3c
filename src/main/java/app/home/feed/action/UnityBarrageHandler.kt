/*
 * Hands UnityActivity a small JSON string holding a user id and a fixed version number. The bundle
 * is ignored.
 */
package app.home.feed.action

import android.app.Activity
import android.os.Bundle
import app.home.HandlerRegistry
import app.login.isSessionValid
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.ar.UnityActivity

class UnityBarrageHandler : HandlerRegistry.ActionHandler {

    /**
     * The user id is put in only while the session is valid.
     */
    override fun handle(
        activity: Activity,
        bundle: Bundle ?
    ) {
        // 打开AR弹幕界面
        UnityActivity.jumpToARBarrage(
            activity,
            "{\"userid\":\"" + (if (isSessionValid()) UserSession.instance.userId else "") + "\",\"version\":\"1.1.0\"}"
        )
    }
}
