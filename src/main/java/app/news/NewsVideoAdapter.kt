/*
 * Binds news items into feed rows that show either an image preview or a list-mode video player,
 * chosen by the first resource. Title colour depends on whether a read record exists, which is
 * checked on the IO dispatcher and applied on the main thread. createdAt is the reference time for
 * each item's age text.
 */
package app.news

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.push.PushRepository
import com.sensetime.aicity.R
import com.sensetime.aicity.model.News
import com.sensetime.aicity.ui.autoplay.ViewHoldVideo
import com.sensetime.aicity.utils.GlideRoundTransform
import com.sensetime.aicity.utils.Utility
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsVideoAdapter : BaseQuickAdapter<News, ViewHoldVideo>(R.layout.fragment_item_feedback, null){
    var createdAt: Long = System.currentTimeMillis()
    override fun convert(holder: ViewHoldVideo, item: News) {
        // Resets visibility on recycled rows before the resource checks below set it again.
        holder.setGone(R.id.img_play, false)
            .setGone(R.id.v_mean, false)
            .setGone(R.id.tvTitle, false)
            .setGone(R.id.tvReadNum, false)
            .setGone(R.id.banner, true)
            .setGone(R.id.text, false)

        // 已读的资讯标题颜色变浅
        GlobalScope.launch(Dispatchers.IO) {
            if (PushRepository.isNewsRecorded(item.info_id)){
                withContext(Dispatchers.Main){
                    holder.setTextColor(R.id.tvTitle, Color.parseColor("#991c1c1c"))
                }
            }else{
                withContext(Dispatchers.Main){
                    holder.setTextColor(R.id.tvTitle, Color.parseColor("#ff1c1c1c"))
                }

            }
        }
        // 设置文本内容
        holder.setText(R.id.tvTitle, item.info_title)
            .setText(R.id.tvReadNum, Utility.getTimeByMilliseconds(createdAt, item.info_time))
            .setText(R.id.text, item.info_desc)

        // True when there are no resources or the first one is type 0; for example, a null res
        // gives true.
        val showPic = item.res?.let {
            it.isEmpty() || it[0].type == 0 } ?: true
        // && binds tighter than ||, so this means an empty res, or a type-0 first resource with a
        // blank URL.
        val limitImg = item.res?.let {
            it.isEmpty() || it[0].url.isNullOrBlank() && it[0].type == 0 }?: true
        holder.setGone(R.id.text, !limitImg)

        // The play icon is hidden unless the first resource is type 0 with a non-blank URL.
        val limitVideo = item.res?.let { it.isEmpty() || it[0].type != 0 || it[0].url.isNullOrBlank() }?: true
        holder.setGone(R.id.img_play, limitVideo)

        holder.setGone(R.id.v_mean, showPic == true)

        // A null or empty res makes showPic true but skips both branches, so no image is loaded.
        if ( showPic == true && ! item.res.isNullOrEmpty()) {
            val ivPictureOrVideo = (if (showPic == true) holder.getView<View>(R.id.img_play) else holder.getView<View>(R.id.jcv)) as ImageView
            Glide.with(ivPictureOrVideo.context)
                .load(item.res?.let { res -> res.firstOrNull()?.url})
                .transform(GlideRoundTransform(5)) //圆角处理
                .placeholder(R.drawable.ic_no_wifi_white)
                .into(ivPictureOrVideo)
        } else if (showPic == false) {
            // A first resource that is not type 0 sets up the player in list layout, and its URL
            // is reused for the thumbnail.
            val player = holder.getView<JCVideoPlayerStandard>(R.id.jcv)
            player.setUp(item.res?.let { res -> res.firstOrNull()?.url}, JCVideoPlayer.SCREEN_LAYOUT_LIST, "")

            Glide.with(player.context)
                .load( item.res?.let { res -> res.firstOrNull()?.url})
                .into(player.thumbImageView)
        }

    }
}
