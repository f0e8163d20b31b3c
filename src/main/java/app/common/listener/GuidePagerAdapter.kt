/*
 * Each page's ImageView is itself the key that instantiateItem returns, so isViewFromObject is an
 * identity check. The views are reused rather than recreated, so destroyItem must detach one
 * before it is added again.
 */
package app.common.listener

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of the guide: one full-screen image each.
 */
class GuidePagerAdapter(private val views: ArrayList<ImageView>) : PagerAdapter() {
    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
