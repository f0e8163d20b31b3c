// Stand-in for the Baidu search SDK's RoutePlanSearch (a server search). Working replacement: the walking
// route is the straight way between the two points, its length by the haversine formula (metres) and its
// time from a walking speed; the answer comes to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
    static final double EARTH_RADIUS_M = 6371008.8;
    static final double WALKING_SPEED_M_PER_S = 1.2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (option == null || option.mFrom == null || option.mTo == null) {
            return false;
        }
        LatLng from = option.mFrom.getLocation();
        LatLng to = option.mTo.getLocation();
        WalkingRouteResult result;
        if (from == null || to == null) {
            result = new WalkingRouteResult(Collections.emptyList());
        } else {
            // The time comes from the already rounded whole-metre length at a fixed speed; for
            // example, 1000 m gives 1000 / 1.2 = 833.3, so 833 s.
            int distance = (int) Math.round(haversine(from, to));
            int duration = (int) Math.round(distance / WALKING_SPEED_M_PER_S);
            WalkingRouteLine.WalkingStep step =
                    new WalkingRouteLine.WalkingStep(Arrays.asList(from, to), distance, duration);
            result = new WalkingRouteResult(Collections.singletonList(new WalkingRouteLine(Collections.singletonList(step))));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
