/*
 * A click on any child view of a row takes that row's ScenicSpot from the adapter data by
 * position. It opens spots_url in WebViewActivity, titled with spots_name and in the default
 * style, started from the list activity.
 */
package com.sensetime.aicity.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sensetime.aicity.model.ScenicSpot
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.common.WebViewStyle

/**
 * A scenic spot opens its page.
 */
class ScenicSpotClickListener(private val activity: ScenicSpotServiceListActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val spot = adapter.data[position] as ScenicSpot
        WebViewActivity.start(activity, spot.spots_name, spot.spots_url, WebViewStyle.DEFAULT)
    }
}
