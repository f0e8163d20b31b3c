/*
 * A tap handler for a MineFragment control; it passes the work to the fragment's presenter and
 * changes no view state itself.
 */
package app.mine.profile

import android.view.View

internal class CheckVersionClickListener(private val fragment:MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Asks the fragment's presenter to check for updates with argument 1.
        fragment.presenter.checkUpdate(1)
    }
}
