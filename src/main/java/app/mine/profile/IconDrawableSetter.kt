/*
 * A Runnable that puts a drawable into the fragment's user icon view. MineFragment posts it with
 * runOnUiThread to show a local avatar preview.
 */
package app.mine.profile

import android.graphics.drawable.Drawable
import kotlinx.android.synthetic.main.fragment_mine.*

class IconDrawableSetter(
        private val fragment: MineFragment,
        private val drawable: Drawable?) : Runnable {
    override fun run() {
        fragment.user_icon_view.setImageDrawable(drawable)
    }
}
