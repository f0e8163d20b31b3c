/*
 * Handles the Baidu route-search reply. A null result, an error code or an empty route list draws
 * nothing. Otherwise the first route line is added to the activity's mBaiduMap as a
 * WalkingRouteOverlay, and the map zooms to fit it.
 */
package com.sensetime.aicity.ui.home

import com.baidu.mapapi.overlayutil.WalkingRouteOverlay
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.WalkingRouteResult

/**
 * Draws the first walking route found on the activity's map.
 */
class RouteResultListener(private val activity: WalkingRouteActivity) : OnGetRoutePlanResultListener {
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.routeLines.isNullOrEmpty()) return
        val overlay = WalkingRouteOverlay(activity.mBaiduMap)
        overlay.setData(result.routeLines[0])
        overlay.addToMap()
        overlay.zoomToSpan()
    }
}
