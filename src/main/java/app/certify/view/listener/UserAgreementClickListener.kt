/*
 * Opens the user agreement on click by starting WebViewActivity with the agreement title in the
 * title extra and AboutUsActivity.USER_PROTOCAL_URL in the url extra.
 */
package app.certify.view.listener

import android.content.Context
import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.mine.AboutUsActivity

class UserAgreementClickListener(private val context: Context) : View.OnClickListener {
    public override fun onClick(v: View?) {
        val intent: Intent = Intent()
        intent.setClass(context, WebViewActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", AboutUsActivity.USER_PROTOCAL_URL)
        context.startActivity(intent)
    }
}
