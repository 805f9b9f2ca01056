package com.amap.api.services.route;

/** Stand-in for AMap search's DriveRouteResult (the app only implements the callback that receives it). */
public class DriveRouteResult {
    private DriveRouteResult() {
    }
}
