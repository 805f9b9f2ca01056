package com.obranix.yixing.ride;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.bean.MainAreaModel;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the ride tests. They ride in the stand-in's area 3 (柯桥), which only these tests use:
 * members 701-718, vehicles 100701-100710 and 200701-200703; the start point lies in the station
 * 柯桥万达停车点.
 */
public abstract class RideTestBase extends AppTestBase {

    protected static final double LAT = 30.0845;
    protected static final double LNG = 120.4885;

    @Before
    public void phoneAtTheStation() {
        setPosition(LAT, LNG);
        // The phone plays the app's sounds (unlock, pause, return), as a device's media player would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The vehicle-info screen as CodeCarActivity opens it for a typed number. */
    protected static ScanInfoActivity vehicleInfo(String member, String number) {
        login(member);
        Intent intent = new Intent(app(), ScanInfoActivity.class).putExtra("devicenumber", number)
                .putExtra("isRomote", "2").putExtra("vehicle_status", "2").putExtra("bikeType", "3")
                .putExtra("lat", LAT).putExtra("lng", LNG);
        int toasts = ShadowToast.shownToastCount();
        ScanInfoActivity info = launch(ScanInfoActivity.class, intent);
        waitUntil("the vehicle info", () -> number.equals(text(info, R.id.number)) || ShadowToast.shownToastCount() > toasts);
        return info;
    }

    /** Unlocks from the vehicle-info screen (over Bluetooth if asked) and opens the ride screen it starts. */
    protected static <A extends Activity> A ride(String member, String number, Class<A> screen) {
        return launch(screen, unlock(member, number, screen));
    }

    /** Unlocks from the vehicle-info screen (over Bluetooth if asked); the ride screen it starts. */
    protected static Intent unlock(String member, String number, Class<? extends Activity> screen) {
        ScanInfoActivity info = vehicleInfo(member, number);
        click(info, R.id.start_car);
        waitUntil("the unlock", () -> shadowOf(info).peekNextStartedActivity() != null || dialogView(R.id.start_cars) != null);
        if (dialogView(R.id.start_cars) != null) {
            clickDialog(R.id.start_cars);
        }
        return waitStarted(info, screen);
    }

    /** Waits for the activity the given one starts next, which must be of the given class. */
    protected static Intent waitStarted(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> (next[0] = nextStarted(from)) != null);
        if (!cls.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + cls.getName());
        }
        return next[0];
    }

    /**
     * The rider leaves the ride screen and comes back; returns once the journey fetched on return
     * is drawn (each journey reply draws a new two-point route line, from the start to here) and
     * the other replies on their way have landed.
     */
    protected static void leaveAndReturnToRide(Activity riding) {
        returnToRide(riding, () -> leaveAndReturn(riding));
    }

    /** Like leaveAndReturnToRide, the ride screen left in part only (paused, not stopped). */
    protected static void pauseAndReturnToRide(Activity riding) {
        returnToRide(riding, () -> pauseAndResume(riding));
    }

    private static void returnToRide(Activity riding, Runnable leave) {
        List<Polyline> routes = routes(riding);
        leave.run();
        waitUntil("the journey on return", () -> !routes.containsAll(routes(riding)));
        letRepliesLand(500);
    }

    private static List<Polyline> routes(Activity riding) {
        return map(riding).getPolylines().stream().filter(p -> p.getPoints().size() == 2).collect(Collectors.toList());
    }

    /**
     * Lets the clock run until the journey poll has drawn the stations again and the map holds each
     * overlay once: counts as "markers/polylines/polygons/circles".
     */
    protected static void waitForStationsAgain(AMap map, String counts) {
        List<Marker> before = new ArrayList<>(map.getMarkers());
        waitWithClock("the stations again, each once", () -> map.getMarkers().stream()
                .anyMatch(m -> "nostop".equals(m.getSnippet()) && !before.contains(m)) && counts.equals(map.getMarkers().size()
                + "/" + map.getPolylines().size() + "/" + map.getPolygons().size() + "/" + map.getCircles().size()));
    }

    /** The location clients following the phone: each asks the GPS for updates. */
    protected static int locating() {
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
    }

    /** A service-area reply with two areas: one further west first, then area 3 (柯桥), where the rides are. */
    protected static List<MainAreaModel> twoAreas() {
        return new Gson().fromJson("[{area_id: '9', is_tips: '1', gfixed_path: [{lat: 30.0, lng: 120.4}, {lat: 30.0, lng: 120.44},"
                + " {lat: 30.03, lng: 120.44}, {lat: 30.03, lng: 120.4}]}, {area_id: '3', is_tips: '0', gfixed_path: [{lat: 30.07,"
                + " lng: 120.47}, {lat: 30.07, lng: 120.51}, {lat: 30.1, lng: 120.51}, {lat: 30.1, lng: 120.47}]}]",
                new TypeToken<List<MainAreaModel>>() { }.getType());
    }

    /** A view of the dialog shown last (the lock and confirm dialogs). */
    protected static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    protected static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    protected static void clickDialog(int id) {
        dialogView(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void bluetooth(boolean on) {
        BluetoothManager manager = (BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(on);
    }

    /** The phone moves: a new fix from the GPS. */
    protected static void moveTo(double lat, double lng) {
        // The location client takes fixes 2 s apart.
        idleFor(2100);
        setPosition(lat, lng);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static JsonObject order(String id) {
        return server.backend().record("orders", "order_id", id);
    }

    protected static String field(JsonObject record, String key) {
        return record.get(key).getAsString();
    }
}
