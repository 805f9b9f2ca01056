package com.obranix.yixing.map;

import android.app.Activity;

import com.amap.api.maps.model.Marker;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the map tests: the main map opened at the seed's position, its overlays. */
abstract class MapTestBase extends AppTestBase {

    static final double LAT = 30.2741;
    static final double LNG = 120.1551;

    static List<Marker> markers(Activity activity, String tag) {
        List<Marker> result = new ArrayList<>();
        for (Marker marker : map(activity).getMarkers()) {
            if (tag.equals(marker.getSnippet())) {
                result.add(marker);
            }
        }
        return result;
    }

    /** The main map at the seed's position, once its stations are drawn. */
    static MainActivity openMap() {
        setPosition(LAT, LNG);
        MainActivity main = launch(MainActivity.class);
        waitUntil("stations", () -> !markers(main, "Station").isEmpty());
        return main;
    }

    /** Distance in metres, as a map service measures it. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
