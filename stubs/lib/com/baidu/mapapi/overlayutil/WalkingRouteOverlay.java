// Stand-in for the Baidu map SDK's overlay helper WalkingRouteOverlay (overlayutil): draws a walking route on a BaiduMap as one
// polyline through the steps' way points.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay {
    private final BaiduMap map;
    private WalkingRouteLine line;
    private Overlay overlay;

    public WalkingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(WalkingRouteLine line) {
        this.line = line;
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (line != null) {
            for (WalkingRouteLine.WalkingStep step : line.getAllStep()) points.addAll(step.getWayPoints());
        }
        return points;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = points();
        if (points.size() >= 2) {
            overlay = map.addOverlay(new PolylineOptions().points(points));
        }
    }

    public void removeFromMap() {
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
    }

    /** Centres the map on the middle of the route's bounds. */
    public void zoomToSpan() {
        List<LatLng> points = points();
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // Only the centre changes and the zoom stays as it was, while the real WalkingRouteOverlay
        // zooms the map so the whole route fits.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
    }
}
