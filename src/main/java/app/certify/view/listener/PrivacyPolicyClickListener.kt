/*
 * Opens the privacy policy on click by starting WebViewActivity with its title in the title extra
 * and AboutUsActivity.PRIVACY_URL in the url extra.
 */
package app.certify.view.listener

import android.content.Context
import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.mine.AboutUsActivity

class PrivacyPolicyClickListener(private val context: Context) : View.OnClickListener {
    public override fun onClick(v: View?) {
        val intent: Intent = Intent()
        intent.setClass(context, WebViewActivity::class.java)
        intent.putExtra("title", "隐私政策")
        intent.putExtra("url", AboutUsActivity.PRIVACY_URL)
        context.startActivity(intent)
    }
}
