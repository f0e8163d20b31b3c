// Stand-in for the Baidu search SDK's WalkingRouteLine: one walking route, its length (metres),
// time (seconds) and steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Length and time are summed from the steps on each call here, while Baidu's RouteLine stores them
 * as set values.
 */
public class WalkingRouteLine {
    private final List<WalkingStep> steps;

    WalkingRouteLine(List<WalkingStep> steps) {
        this.steps = new ArrayList<>(steps);
    }

    public int getDistance() {
        int sum = 0;
        for (WalkingStep s : steps) sum += s.distance;
        return sum;
    }

    public int getDuration() {
        int sum = 0;
        for (WalkingStep s : steps) sum += s.duration;
        return sum;
    }

    public List<WalkingStep> getAllStep() {
        return steps;
    }

    public static class WalkingStep {
        private final List<LatLng> wayPoints;
        final int distance;
        final int duration;

        WalkingStep(List<LatLng> wayPoints, int distance, int duration) {
            this.wayPoints = wayPoints;
            this.distance = distance;
            this.duration = duration;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }
    }
}
