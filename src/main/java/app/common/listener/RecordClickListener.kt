/*
 * Opens RecordActivity from the main activity when its view is clicked.
 */
package app.common.listener

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.common.MainActivity
import com.sensetime.aicity.ui.school.RecordActivity

class RecordClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, RecordActivity::class.java))
    }
}
