/*
 * Starts FeedbackActivity on every click through an explicit Intent built from the fragment's
 * activity.
 */
package app.mine.profile

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.mine.FeedbackActivity

internal class FeedbackClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.startActivity(Intent(fragment.activity, FeedbackActivity::class.java))
    }
}
