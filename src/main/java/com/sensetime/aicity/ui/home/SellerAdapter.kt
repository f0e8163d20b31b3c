/*
 * Binds each Seller to a row layout chosen by the caller, so several layouts can share this
 * binding. Score, sales and average cost appear as the raw values with unit text, and the picture
 * is loaded like the scenic-spot rows.
 */
package com.sensetime.aicity.ui.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Seller
import com.sensetime.aicity.utils.GlideRoundTransform

/**
 * Rows of the seller list: name, score, sales, average cost, remark, picture and distance.
 */
class SellerAdapter(layoutRes: Int) : BaseQuickAdapter<Seller, BaseViewHolder>(layoutRes, null) {
    override fun convert(holder: BaseViewHolder, item: Seller) {
        // The remark view is hidden when remark is null or empty. Distance is in metres: 1000 or
        // more shows kilometres with one decimal (1530 gives 1.5km), and less shows whole metres
        // truncated (850.7 gives 850m). String.format follows the default locale's decimal
        // separator.
        holder.setText(R.id.tv_seller_name, item.sname)
            .setText(R.id.tv_score, "${item.user_score}分")
            .setText(R.id.tv_daily_sold, "已售${item.sold_cnt}")
            .setText(R.id.tv_person_average, "人均¥${item.avg_cost}")
            .setText(R.id.tv_remark, item.remark ?: "")
            .setGone(R.id.tv_remark, item.remark.isNullOrEmpty())
            .setText(R.id.tv_distance, if (item.distance >= 1000) String.format("%.1fkm", item.distance / 1000) else "${item.distance.toInt()}m")
        Glide.with(context).load(item.icon).transform(GlideRoundTransform(5))
            .placeholder(R.drawable.image_placeholder).into(holder.getView<ImageView>(R.id.iv_seller_picture))
    }
}
