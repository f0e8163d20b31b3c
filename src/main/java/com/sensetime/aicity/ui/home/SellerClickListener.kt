/*
 * The row's Seller is looked up for every child click. Only a click on tv_distance acts on it,
 * opening WalkingRouteActivity from the seller list with that seller's longtitude and latitude.
 */
package com.sensetime.aicity.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Seller

/**
 * A seller's distance opens the walking route to it.
 */
class SellerClickListener(private val activity: SellerListActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val seller = adapter.data[position] as Seller
        if (view.id == R.id.tv_distance) {
            WalkingRouteActivity.launch(activity, seller.longtitude, seller.latitude)
        }
    }
}
