/*
 * Assumes indicatorLayout holds one child per page, in page order. With fewer children, the
 * selected page simply gets no enabled dot.
 */
package app.common.listener

import androidx.viewpager.widget.ViewPager
import com.sensetime.aicity.ui.common.GuidesActivity

/**
 * Keeps the current page and its indicator dot (the only enabled one) in step with the pager.
 */
class GuidePageListener(private val activity: GuidesActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        for (i in 0 until activity.indicatorLayout.childCount) {
            activity.indicatorLayout.getChildAt(i).isEnabled = i == position
        }
    }
}
