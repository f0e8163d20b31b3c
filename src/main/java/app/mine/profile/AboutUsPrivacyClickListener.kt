/*
 * On every click, starts WebViewActivity through AboutUsActivity's startActivity helper with a
 * bundle whose title means details and whose url is PRIVACY_URL.
 */
package app.mine.profile

import android.os.Bundle
import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.mine.AboutUsActivity

internal class AboutUsPrivacyClickListener(private val activity: AboutUsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString("title", "详情")
        bundle.putString("url", AboutUsActivity.PRIVACY_URL)
        activity.startActivity(WebViewActivity::class.java, bundle)
    }
}
