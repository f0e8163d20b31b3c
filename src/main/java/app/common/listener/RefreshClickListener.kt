/*
 * Asks the web activity to show its refresh dialog when clicked.
 */
package app.common.listener

import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity

class RefreshClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showRefreshDialog();
    }
}
