/*
 * A tap handler for a MineFragment control; it opens the login page, using the fragment's host
 * activity as the context.
 */
package app.mine.profile

import android.view.View
import app.login.openLoginPage

internal class LoginClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing once the fragment is detached and activity is null.
        fragment.activity?.let {
            openLoginPage(it)
        }
    }
}
