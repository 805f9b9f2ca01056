/*
 * Runs the app's screens in a chain with no user input, unlike a device where the user drives each
 * screen: every screen is built anew, left to run for the settle window, and only the last
 * activity it started in that window is built next, up to the "screens" count.
 */
package com.obranix.yixing.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.obranix.yixing.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here (what a device and its launcher do, nothing more): starts the backend
 * stand-in, gives the device a position, launches the manifest's launcher activity through
 * MyApplication, follows each screen the app opens, prints its visible texts and saves a
 * screenshot of it under target/screens/. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("yixing.server", server.url());
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Double.parseDouble(System.getProperty("lat", "30.2741")));
        here.setLongitude(Double.parseDouble(System.getProperty("lng", "120.1551")));
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            String cls = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0).activityInfo.name;
            launch.setClassName(app, cls);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        int screens = Integer.getInteger("screens", 4);
        for (int i = 0; i < screens && launch != null; i++) {
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            Intent next = settle(activity);
            System.out.println("== screen " + (i + 1) + ": " + cls.getSimpleName());
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("   texts: " + texts);
            File png = new File(dir, (i + 1) + "-" + cls.getSimpleName() + ".png");
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
            launch = next;
        }
        server.stop();
    }

    /** Lets the screen run for a few seconds (its requests answer meanwhile); returns what it opened. */
    private static Intent settle(Activity activity) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + Long.getLong("settleMillis", 6000);
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock ahead 100 ms but sleeps only 50 ms, so delayed work
            // on a screen comes sooner than the wall time the loop takes, unlike a device.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next = started;
            }
            Thread.sleep(50);
        }
        return next;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
