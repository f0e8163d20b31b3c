/*
 * Sends a click on its view through the web activity's back handling.
 */
package app.common.listener

import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity

class BackClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed();
    }
}
