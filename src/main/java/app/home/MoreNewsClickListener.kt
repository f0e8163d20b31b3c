/*
 * On tap, calls switchToNewFragment on the host; the cast throws if the host isn't MainActivity or
 * is null.
 */
package app.home

import android.view.View
import com.sensetime.aicity.ui.common.MainActivity

class MoreNewsClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity
        (activity as MainActivity).apply {
            switchToNewFragment()
        }
    }
}
