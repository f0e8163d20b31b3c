/*
 * Click listener that hides RecordActivity's clTip view. It also writes false to UserSession's
 * isTipShown flag.
 */
package app.parent.bind

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.delegate.UserSession
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.school.RecordActivity

class TipCloseListener(
  private val activity: RecordActivity
) : View.OnClickListener {

  override fun onClick(v: View?) {
    activity.findViewById<ConstraintLayout>(R.id.clTip).visibility = View.GONE
    UserSession.getInstance().isTipShown = false
  }

}
