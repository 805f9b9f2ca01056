package com.obranix.yixing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.obranix.yixing.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against one backend stand-in per test JVM, started on a free
 * loopback port before the app reads Url.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    /** The activities this test launched that are not destroyed yet. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("yixing.server", server.url());
        }
    }

    /**
     * Every test starts on the same phone: one ANDROID_ID (Robolectric leaves it unset, so the
     * app's device id, MyUtil.getUniqueId, would change with each test and the stand-in would take
     * a start for a login on another phone, 1002), location and camera granted, and GalleryFinal
     * set up on this test's application (MyApplication does that once per process, while
     * Robolectric gives each test a new application in the same process).
     */
    @Before
    public void samePhone() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        GalleryFinal.init(new CoreConfig.Builder(app(), null, null).setFunctionConfig(MyApplication.getFunctionConfig()).build());
    }

    /**
     * Destroys the activities the test left, as leaving the app would, so that none stays
     * registered with EventBus (a process-wide default) or keeps working into the next test.
     */
    @After
    public void closeActivities() {
        while (!launched.isEmpty()) {
            launched.remove(launched.size() - 1).close();
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives the device a GPS fix, as the host would. */
    protected static void setPosition(double lat, double lng) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Stores a logged-in member the way LoginActivity does, from the stand-in's data. */
    protected static void login(String memberId) {
        prefs().edit()
                .putString("member_id", memberId)
                .putString("token", server.tokenOf(memberId))
                .commit();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the activity. Once it is up, the system destroys the activities that have finished;
     * Robolectric leaves that to the test, and a finished activity would still get EventBus events.
     */
    protected static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        for (int i = launched.size() - 1; i >= 0; i--) {
            if (launched.get(i).get().isFinishing()) {
                launched.remove(i).close();
            }
        }
        launched.add(controller);
        return controller.get();
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** The user leaves the screen (another screen opens over it, or the screen goes off) and comes back. */
    protected static void leaveAndReturn(Activity activity) {
        controller(activity).pause().stop().restart().resume();
    }

    /** The screen is left in part (a screen that leaves it in sight comes over it) and comes back. */
    protected static void pauseAndResume(Activity activity) {
        controller(activity).pause().resume();
    }

    private static ActivityController<?> controller(Activity activity) {
        return launched.stream().filter(controller -> controller.get() == activity).findFirst().get();
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's preferences (Constant.cfgFileName), where the screens keep the member's data. */
    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(Constant.cfgFileName, Context.MODE_PRIVATE);
    }

    protected static String pref(String key) {
        return prefs().getString(key, "");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /** Lets the main looper's clock run (timers, pollers, delayed posts). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run for the given real time, so that the replies on their way land. */
    protected static void letRepliesLand(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("the replies on their way", () -> System.currentTimeMillis() > end);
    }

    /** Like waitUntil, letting the main looper's clock run (animations, delayed posts). */
    protected static void waitWithClock(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /** Lays the view out as on a phone screen, tall enough for every row of a list. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** The bound row at a position (the list laid out as on a phone screen). */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A text of the bound row at a position, or "" while the row is not there. */
    protected static String rowText(RecyclerView list, int position, int id) {
        View row = row(list, position);
        TextView view = row == null ? null : (TextView) row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Waits for the activity to start one of the given class, and returns its intent. */
    protected static Intent waitStarted(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
