/*
 * Handles clicks in AboutUsActivity through DebouncedClickListener, passing clickThreshold and
 * intervalMillis straight to it and overriding its onDebouncedClick hook. Each debounced click
 * shows the app version code in a long toast. It also writes the device token from
 * AiCityApplication into tvToken and makes that view visible.
 */
package app.mine.profile

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensetime.aicity.AiCityApplication
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.mine.AboutUsActivity
import ui.click.DebouncedClickListener

internal class VersionTokenClickListener(private val activity: AboutUsActivity, clickThreshold: Int, intervalMillis: Long) : DebouncedClickListener(clickThreshold, intervalMillis) {
    // Shows the version code and reveals the device token
    override fun onDebouncedClick(clickedView: View?) {
        ToastUtils.showLong("versionCode：" + AppUtils.getAppVersionCode())
        val textView = activity.findViewById<TextView>(R.id.tvToken)
        textView.text = AiCityApplication.getDeviceToken()
        // The text is set before the view is made visible, so it never appears with stale or empty
        // content.
        textView.visibility = View.VISIBLE
    }
}
