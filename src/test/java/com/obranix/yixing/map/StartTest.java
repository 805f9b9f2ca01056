/*
 * Drives a full cold start. The test resolves the single launcher activity from the package
 * manager and runs it as the splash until it starts another activity. It then builds MainActivity
 * from that intent and waits for station markers, each of which must lie within 3000 m of the set
 * position. A logged-out start must not reach the login screen, and taking the map through pause,
 * stop and destroy must remove every location listener.
 */
package com.obranix.yixing.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;

import com.amap.api.maps.model.Marker;
import com.obranix.yixing.MyApplication;
import com.obranix.yixing.activity.LoadActivity;
import com.obranix.yixing.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: the app starts from the launcher, through MyApplication, into the map with the stations
 * near the position; a logged-out start stays there, and leaving the map stops locating.
 */
public class StartTest extends MapTestBase {

    @Test
    public void launcherStartsIntoMapWithNearbyStations() {
        assertTrue(app() instanceof MyApplication);
        // The position is set before anything launches, so the first fix the map gets is LAT, LNG.
        setPosition(LAT, LNG);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launcher, PackageManager.MATCH_ALL);
        // Exactly one launcher activity must be declared; its class name is then put on the
        // intent, so buildActivity starts what the launcher would.
        assertEquals(1, found.size());
        launcher.setClassName(app(), found.get(0).activityInfo.name);

        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class, launcher).setup().get();
        // A one-element array lets the lambda hand the found intent out, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitUntil("the splash to move on", () -> {
            // Each poll advances the clock by 500 ms, letting the splash countdown run.
            idleFor(500);
            return (next[0] = nextStarted(splash)) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = controller.get();
        waitUntil("stations", () -> !markers(main, "Station").isEmpty());
        for (Marker station : markers(main, "Station")) {
            assertTrue(metres(LAT, LNG, station.getPosition().latitude, station.getPosition().longitude) < 3000);
        }
        idleFor(1000);
        assertNull(nextStarted(main));                     // logged out: no login screen

        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Listeners must exist while the map is running; otherwise the drop to zero after destroy
        // would prove nothing.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().size() > 0);
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }
}
