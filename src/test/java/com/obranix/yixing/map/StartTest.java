package com.obranix.yixing.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.amap.api.maps.model.Marker;
import com.obranix.yixing.MyApplication;
import com.obranix.yixing.activity.LoadActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.util.MyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 4: the app starts from the launcher, through MyApplication, into the map with stations. */
public class StartTest extends MapTestBase {

    @Test
    public void launcherStartsIntoMapWithNearbyStations() {
        assertTrue(app() instanceof MyApplication);
        setPosition(LAT, LNG);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launcher, PackageManager.MATCH_ALL);
        assertEquals(1, found.size());
        launcher.setClassName(app(), found.get(0).activityInfo.name);
        System.out.println("device id " + MyUtil.getUniqueId(app()));

        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        waitUntil("the splash to move on", () -> {
            idleFor(500);
            return (next[0] = nextStarted(splash)) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = launch(MainActivity.class, next[0]);
        waitUntil("stations", () -> !markers(main, "Station").isEmpty());
        for (Marker station : markers(main, "Station")) {
            assertTrue(metres(LAT, LNG, station.getPosition().latitude, station.getPosition().longitude) < 3000);
        }
        assertNotNull(map(main).getCameraPosition());
    }
}
