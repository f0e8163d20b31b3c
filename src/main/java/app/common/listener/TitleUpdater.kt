/*
 * Runnable that sets the web activity's toolbar title to the given text, and because it touches a
 * view it must run on the UI thread.
 */
package app.common.listener

import android.widget.TextView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.common.WebViewActivity

class TitleUpdater(private val activity: WebViewActivity, private val title: String) : Runnable {
    public override fun run() {
        val tvTitle: TextView = activity.findViewById<TextView>(R.id.toolbar_title)!!
        tvTitle.setText(title)
    }
}
