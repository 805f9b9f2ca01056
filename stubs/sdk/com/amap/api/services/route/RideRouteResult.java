package com.amap.api.services.route;

/** Stand-in for AMap search's RideRouteResult (the app only implements the callback that receives it). */
public class RideRouteResult {
    private RideRouteResult() {
    }
}
