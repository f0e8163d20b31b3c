/*
 * Opens WebViewActivity on every click with a "title" extra holding the user-agreement heading and
 * a "url" extra holding AboutUsActivity.USER_PROTOCAL_URL.
 */
package app.camera

import android.content.Context
import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.mine.AboutUsActivity

internal class UserAgreementClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent()
        intent.setClass(context, WebViewActivity::class.java)
        // WebViewActivity has to read these same "title" and "url" keys for the extras to take
        // effect.
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", AboutUsActivity.USER_PROTOCAL_URL)
        context.startActivity(intent)
    }
}
