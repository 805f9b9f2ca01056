package com.amap.api.services.route;

/** Stand-in for AMap search's BusRouteResult (the app only implements the callback that receives it). */
public class BusRouteResult {
    private BusRouteResult() {
    }
}
