package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap's RouteSearch (a server call). calculateWalkRouteAsyn plans a straight walk
 * from start to end: distance by haversine, time at 1.2 m/s. The result goes on the main looper to
 * the listener set when it arrives, with code 1000; beyond 100 km the result has no paths and
 * code 3003 (walk too long), as the service answers.
 */
public class RouteSearch {
    public static final int WALK_DEFAULT = 0;
    static final double WALK_SPEED = 1.2;
    static final double MAX_WALK_METRES = 100000;
    static final int CODE_SUCCESS = 1000;
    static final int CODE_OVER_DIRECTION_RANGE = 3003;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, WALK_DEFAULT);
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored, as no request leaves the device.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The route is computed on the main thread, not in the background as the real
                // asynchronous search is.
                WalkRouteResult result = calculateWalkRoute(query);
                if (listener != null) {
                    listener.onWalkRouteSearched(result,
                            result.getPaths().isEmpty() ? CODE_OVER_DIRECTION_RANGE : CODE_SUCCESS);
                }
            }
        });
    }

    public WalkRouteResult calculateWalkRoute(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        double metres = distance(from, to);
        if (metres > MAX_WALK_METRES) {
            // Out of range yields an empty result here, rather than the AMapException that the
            // real synchronous calculateWalkRoute throws for a failed search.
            return new WalkRouteResult(Collections.<WalkPath>emptyList());
        }
        long seconds = Math.round(metres / WALK_SPEED);
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        line.add(to);
        WalkStep step = new WalkStep((float) metres, seconds, line);
        List<WalkPath> paths = new ArrayList<>();
        paths.add(new WalkPath((float) metres, seconds, Collections.singletonList(step)));
        return new WalkRouteResult(paths);
    }

    static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
