/*
 * Tints a video list item by read state, with translucent title and player colours when
 * PushRepository has its info_id recorded and opaque ones otherwise.
 */
package app.home

import android.graphics.Color
import app.push.PushRepository
import com.sensetime.aicity.R
import com.sensetime.aicity.model.News
import com.sensetime.aicity.ui.autoplay.ViewHoldVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindVideoHolder(item: News, holder: ViewHoldVideo) {
    // The repository lookup runs on the caller's dispatcher, and only the view updates switch to
    // Main.
    if (PushRepository.isNewsRecorded(item.info_id)) withContext(Dispatchers.Main) {
        holder.setTextColor(R.id.tv_title, Color.parseColor("#991c1c1c"))
        holder.setBackgroundColor(R.id.videoplayer, Color.parseColor("#99ffffff"))
    } else withContext(Dispatchers.Main) {
        holder.setTextColor(R.id.tv_title, Color.parseColor("#ff1c1c1c"))
        holder.setBackgroundColor(R.id.videoplayer, Color.parseColor("#ffffffff"))
    }
}
