/*
 * Binds each ScenicSpot to the item layout: its name, the visitor count with a unit suffix, and
 * its picture. Glide loads the picture with corners rounded by GlideRoundTransform(5) and shows a
 * placeholder while it loads. The adapter starts with no data.
 */
package com.sensetime.aicity.ui.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ScenicSpot
import com.sensetime.aicity.utils.GlideRoundTransform

/**
 * Rows of the scenic-spot list: name, visitor count and picture.
 */
class ScenicSpotAdapter : BaseQuickAdapter<ScenicSpot, BaseViewHolder>(R.layout.adapter_item_list_scenic_spot, null) {
    override fun convert(holder: BaseViewHolder, item: ScenicSpot) {
        holder.setText(R.id.tv_spot_name, item.spots_name)
            .setText(R.id.tv_people_count, "${item.spots_count}人")
        Glide.with(context).load(item.spots_pic).transform(GlideRoundTransform(5))
            .placeholder(R.drawable.image_placeholder).into(holder.getView<ImageView>(R.id.iv_pic))
    }
}
