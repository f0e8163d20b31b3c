package app.home

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.model.LocalService
import com.sensetime.aicity.R
import com.sensetime.aicity.utils.GlideRoundTransform

/**
 * Binds LocalService rows: a title plus a rounded icon.
 */
class LocalServiceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.local_service_item,null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a LocalService throws ClassCastException.
        val localService = item as LocalService
        holder.setText(R.id.tv_service_name, localService.affair_title)
        val iv = holder.getView<ImageView>(R.id.iv_picture)
        // With no icon_url, Glide gets no model: it drops the row's earlier image and shows the placeholder.
        // The request is tied to the view's own context.
        Glide.with(iv.context)
            .load(localService.icon_url ?.let { Uri.parse(it) })
            .transform(GlideRoundTransform(5))
            .placeholder(R.drawable.image_placeholder)
            .into(iv)
    }
}
