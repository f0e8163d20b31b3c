/*
 * Binds News items to video list rows: a title, a relative time, and either a rounded preview of
 * the first resource or the description text. Items arrive as Any and are cast to News, so any
 * other type throws at binding.
 */
package app.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.model.News
import com.sensetime.aicity.ui.autoplay.ViewHoldVideo
import com.sensetime.aicity.R
import com.sensetime.aicity.utils.GlideRoundTransform
import com.sensetime.aicity.utils.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewsVideoAdapter: BaseQuickAdapter<Any,ViewHoldVideo>(R.layout.news_detail_video_item,null) {
    /**
     * This is set once when the adapter is built, so every row's time is measured from that
     * moment, not from when the row is bound.
     */
    private val startTime = System.currentTimeMillis()
    override fun convert(holder: ViewHoldVideo, item: Any) {
        val news = item as News
        // bindVideoHolder runs on the IO dispatcher, and the text and image binding below does not
        // wait for it.
        GlobalScope.launch(Dispatchers.IO) { bindVideoHolder(news, holder) }
        holder.setText(R.id.tv_title,news.info_title)
        holder.setText(R.id.tv_time, Utility.getTimeByMilliseconds(startTime,news.info_time))
        if (news.res == null || news.res.isEmpty()){
            holder.setGone(R.id.iv_picture, true)
            holder.setGone(R.id.tv_title_category, false)
            holder.setText(R.id.tv_title_category,news.info_desc)
        }else{
            holder.setGone(R.id.iv_picture, false)
            holder.setGone(R.id.tv_title_category, true)
            val bean = news.res.firstOrNull()
            Glide.with(context).load(bean?.url).transform(GlideRoundTransform(5))
                .placeholder(R.drawable.image_placeholder)
                .into(holder.getView<ImageView>(R.id.iv_picture))
        }
    }

}
