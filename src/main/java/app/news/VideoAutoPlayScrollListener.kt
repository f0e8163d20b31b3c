/*
 * Drives feed autoplay: when scrolling stops it asks the tracker for the most visible item, and
 * while scrolling it deactivates the active item once its view is no longer visible enough.
 */
package app.news

import androidx.recyclerview.widget.RecyclerView
import ui.visibility.VisibleItemTracker

class VideoAutoPlayScrollListener: RecyclerView.OnScrollListener() {

    var videoHelper: VisibleItemTracker = VisibleItemTracker(60, 1)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 滚动静止的时候才开始检测是否满足自动播放
            videoHelper.findMostVisiblePosition(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val oldActiveItem = videoHelper.activeItem
        // 已经有激活的条目，同时已经滑动出界面，停用当前条目
        if (oldActiveItem != null && oldActiveItem.getView() != null && !videoHelper.isVisibleEnough(oldActiveItem.getView(), videoHelper.minVisiblePercent)) {
            oldActiveItem.deactivate()
        }
    }

}
