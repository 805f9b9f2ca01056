package com.obranix.yixing.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.MainActivity;

import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the map tests: the main map opened at the seed's position, its overlays. */
abstract class MapTestBase extends AppTestBase {

    static final double LAT = 30.2741;
    static final double LNG = 120.1551;

    /**
     * One phone for every test, whose user has granted location and camera. Robolectric leaves
     * ANDROID_ID unset, so the app's device id (MyUtil.getUniqueId) would change with each test
     * and the stand-in would take the next start for a login on another phone (1002).
     */
    @Before
    public void phone() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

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

    /** Lets the main looper's clock run (countdowns, polling). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Distance in metres, as a map service measures it. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
