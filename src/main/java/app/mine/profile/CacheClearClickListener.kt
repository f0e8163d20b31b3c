/*
 * Delegates each click to MineFragment.clearCacheClick with the stored fragment.
 */
package app.mine.profile

import android.view.View

internal class CacheClearClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        MineFragment.clearCacheClick(fragment)
    }
}
