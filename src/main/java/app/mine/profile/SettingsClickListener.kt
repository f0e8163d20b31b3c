/*
 * Delegates each click to MineFragment.requestFaceSetup with the stored fragment.
 */
package app.mine.profile

import android.view.View

internal class SettingsClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        MineFragment.requestFaceSetup(fragment)
    }
}
