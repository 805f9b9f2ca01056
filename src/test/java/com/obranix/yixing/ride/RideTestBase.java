package com.obranix.yixing.ride;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.ScanInfoActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the ride tests. They ride in the stand-in's area 3 (柯桥), which only these tests use:
 * members 701-718, vehicles 100701-100710 and 200701-200703; the start point lies in the station
 * 柯桥万达停车点.
 */
abstract class RideTestBase extends AppTestBase {

    static final double LAT = 30.0845;
    static final double LNG = 120.4885;

    @Before
    public void phoneAtTheStation() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        setPosition(LAT, LNG);
        // The phone plays the app's sounds (unlock, pause, return), as a device's media player would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The vehicle-info screen as CodeCarActivity opens it for a typed number. */
    static ScanInfoActivity vehicleInfo(String member, String number) {
        login(member);
        Intent intent = new Intent(app(), ScanInfoActivity.class).putExtra("devicenumber", number)
                .putExtra("isRomote", "2").putExtra("vehicle_status", "2").putExtra("bikeType", "3")
                .putExtra("lat", LAT).putExtra("lng", LNG);
        ScanInfoActivity info = launch(ScanInfoActivity.class, intent);
        waitUntil("the vehicle info", () -> number.equals(text(info, R.id.number)) || lastToast() != null);
        return info;
    }

    /** Unlocks through the server from the vehicle-info screen and opens the ride screen it starts. */
    static <A extends Activity> A ride(String member, String number, Class<A> screen) {
        ScanInfoActivity info = vehicleInfo(member, number);
        click(info, R.id.start_car);
        return launch(screen, waitStarted(info, screen));
    }

    /** Waits for the activity the given one starts next, which must be of the given class. */
    static Intent waitStarted(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> (next[0] = nextStarted(from)) != null);
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + cls.getName());
        }
        return next[0];
    }

    /** A view of the dialog shown last (the lock and confirm dialogs). */
    static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    static void clickDialog(int id) {
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void bluetooth(boolean on) {
        BluetoothManager manager = (BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(on);
    }

    /** The phone moves: a new fix from the GPS. */
    static void moveTo(double lat, double lng) {
        setPosition(lat, lng);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets the main looper's clock run (timers, pollers). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static JsonObject order(String id) {
        return server.backend().record("orders", "order_id", id);
    }

    static String field(JsonObject record, String key) {
        return record.get(key).getAsString();
    }
}
