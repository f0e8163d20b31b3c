/*
 * A click handler that finishes whichever Activity it was built with, so any screen's back control
 * can use it.
 */
package app.parent.bind

import android.app.Activity
import android.view.View

/** A tap closes the screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
