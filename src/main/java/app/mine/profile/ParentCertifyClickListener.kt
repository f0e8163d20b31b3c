/*
 * Opens ParentCertifyActivity on click only while UserSession reports the parent as not yet
 * certified; once certified, clicks do nothing.
 */
package app.mine.profile

import android.content.Intent
import android.view.View
import app.prefs.delegate.UserSession
import com.sensetime.aicity.ui.certify.parent.ParentCertifyActivity

internal class ParentCertifyClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!UserSession.getInstance().isParentCertified()) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity at click time.
            fragment.startActivity(Intent().setClass(fragment.requireActivity(), ParentCertifyActivity::class.java))
        }
    }
}
