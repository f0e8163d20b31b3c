/*
 * Delegates each click to MineFragment.changeAvatarClick with the stored fragment.
 */
package app.mine.profile

import android.view.View

internal class AccountActionClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        MineFragment.changeAvatarClick(fragment)
    }
}
