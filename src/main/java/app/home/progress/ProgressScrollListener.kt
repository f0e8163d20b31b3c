/*
 * Refreshes the home progress bar on every RecyclerView scroll callback. It ignores dx and dy and
 * leaves it to updateProgressBar to read the current position.
 */
package app.home.progress

import androidx.recyclerview.widget.RecyclerView
import com.sensetime.aicity.ui.home.view.HomeProgressView

/**
 * 列表滚动时刷新进度条
 */
class ProgressScrollListener(private val progressView: HomeProgressView) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        progressView.updateProgressBar()
    }
}
