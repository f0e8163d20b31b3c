/*
 * Closes the web activity outright on click, skipping its back handling.
 */
package app.common.listener

import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity

class CloseClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish();
    }
}
