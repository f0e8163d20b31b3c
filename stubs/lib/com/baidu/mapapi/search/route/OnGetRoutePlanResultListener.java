// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener: receives route search answers
// (only the walking one is searched here).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);
}
