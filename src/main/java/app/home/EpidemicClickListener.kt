/*
 * Opens the epidemic info page in WebViewActivity with the default style, but only when the
 * fragment has an info URL and an attached activity.
 */
package app.home

import android.view.View
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.common.WebViewStyle

class EpidemicClickListener(val fragment: HomeFragment):View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mEpidemicInfoUrl?.apply {
            fragment.activity?.apply {
                WebViewActivity.start(this, "疫情", fragment.mEpidemicInfoUrl!!, WebViewStyle.DEFAULT)
            }
        }
    }
}
