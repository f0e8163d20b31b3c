/*
 * Delegates each click to MineFragment.openNickNameEditor with the stored fragment.
 */
package app.mine.profile

import android.view.View

internal class NotificationClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        MineFragment.openNickNameEditor(fragment)
    }
}
