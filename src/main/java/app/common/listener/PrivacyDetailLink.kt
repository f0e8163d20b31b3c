/*
 * Clickable text link that opens the privacy policy: it builds a bundle with a details title and
 * AboutUsActivity.PRIVACY_URL, then starts WebViewActivity through the given BaseActivity.
 */
package app.common.listener

import android.content.Context
import android.os.Bundle
import android.view.View
import com.sensetime.aicity.ui.common.PrivacyConfirmActivity
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.mine.AboutUsActivity
import com.sensetime.base_module.base.BaseActivity

class PrivacyDetailLink(private val activity: BaseActivity<*>, context: Context) : PrivacyConfirmActivity.ClickableLink(context) {
    public override fun onClick(widget: View) {
        val bundle: Bundle = Bundle()
        bundle.putString("title", "详情")
        bundle.putString("url", AboutUsActivity.PRIVACY_URL)
        activity.startActivity(WebViewActivity::class.java, bundle)
    }
}
