package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Stand-in for AMap search's WalkStep: one leg of a walking path. */
public class WalkStep {
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;

    WalkStep(float distance, float duration, List<LatLonPoint> polyline) {
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        // Just the route's two end points, so drawn routes are straight.
        return polyline;
    }
}
