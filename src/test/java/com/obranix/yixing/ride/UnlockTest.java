/*
 * Drives the vehicle-info screen through the helpers of RideTestBase: vehicleInfo logs a member in
 * and opens the screen for a typed number, a click on start_car asks for the unlock, and
 * waitStarted checks which screen the app opens next. Each test reads the outcome from the
 * screen's views and toasts, the extras of the started intent, and the records of the test
 * server's backend, chiefly the order and the vehicle's using field.
 */
package com.obranix.yixing.ride;

import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.DespoitActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.RechargeActivity;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.activity.ViolationListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 7, jobs 1-3 and 8: the scanned vehicle's info, unlocking it, and a lapsed session. */
public class UnlockTest extends RideTestBase {

    @Test
    public void vehicleInfoOfTheTypedNumberAndAnUnknownOne() {
        // A known e-bike in area 3: battery, range, billing and address come from the server's
        // reply, and the area id is stored in the screen's preferences.
        ScanInfoActivity info = vehicleInfo("701", "100705");
        assertEquals("80%", text(info, R.id.battery));
        assertEquals("48公里", text(info, R.id.journey));
        assertEquals("2.00元/10分钟，不足10分钟按10分钟计费；停车点外还车加收调度费6.00元", text(info, R.id.billing));
        assertEquals("浙江省绍兴市柯桥区柯桥万达停车点附近", text(info, R.id.address));
        assertTrue(visible(info, R.id.carinfo_middle_layout));
        assertEquals("3", info.spUtils.getString("area_id"));

        // 200703 is from the second vehicle range, whose info screen hides the middle layout that
        // 100705 shows.
        ScanInfoActivity bike = vehicleInfo("701", "200703");
        assertFalse(visible(bike, R.id.carinfo_middle_layout));

        // vehicleInfo stops waiting when either the number is shown or a new toast appears, so for
        // an unknown number it returns on the toast.
        vehicleInfo("701", "999999");
        assertEquals("车辆不存在", lastToast());

        // Counting toasts first lets each wait tell new toasts from those left by the cases above;
        // the info request raises one and the unlock another, hence toasts + 1.
        int toasts = ShadowToast.shownToastCount();
        ScanInfoActivity bare = launch(ScanInfoActivity.class);           // opened with no extras
        waitUntil("the info's answer", () -> ShadowToast.shownToastCount() > toasts);
        click(bare, R.id.start_car);
        waitUntil("the unlock's answer", () -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("车辆不存在", lastToast());
    }

    @Test
    public void unlockThroughTheServerOpensAnOrderAndTheRideScreen() {
        // A plain unlock through the server, with no dialog on the way.
        ScanInfoActivity info = vehicleInfo("701", "100701");
        click(info, R.id.start_car);
        Intent riding = waitStarted(info, RidingActivity.class);
        JsonObject order = order(riding.getStringExtra("order_id"));
        assertEquals("701", field(order, "member_id"));
        assertEquals("1", field(order, "status"));
        assertEquals("100701", riding.getStringExtra("number"));
        assertEquals("701", riding.getStringExtra("vehicle_id"));
        assertEquals("1", riding.getStringExtra("isPlay"));
        assertEquals("1", riding.getStringExtra("vehicle_status"));      // riding, whatever the scan's source
        // The info screen closes once it has handed over to the ride screen.
        assertTrue(info.isFinishing());
        // The vehicle's using field holds the new order's id, which ties the two records together.
        assertEquals(field(order, "order_id"), field(server.backend().record("vehicles", "number", "100701"), "using"));
    }

    @Test
    public void unlockRefusedByTheMembersStateOpensTheStepToTake() {
        // Each row holds a member, the screen the refusal opens and the toast it shows.
        Object[][] cases = {{"704", AuthActivity.class, "请先完成实名认证"}, {"705", DespoitActivity.class, "请先缴纳绍兴柯桥区押金"},
                {"706", ViolationListActivity.class, "您有未处理的违章，请先处理"}, {"707", RechargeActivity.class, "余额不足2.00元，请先充值"}};
        for (Object[] c : cases) {
            ScanInfoActivity info = vehicleInfo((String) c[0], "100704");
            click(info, R.id.start_car);
            Intent next = waitStarted(info, (Class<?>) c[1]);
            assertEquals(c[2], lastToast());
            // Unlike a successful unlock, a refusal leaves the info screen open.
            assertFalse(info.isFinishing());
            if (c[1] == AuthActivity.class) {
                assertEquals("1", next.getStringExtra("isBackAuth"));
            } else if (c[1] == DespoitActivity.class) {
                assertEquals("1", next.getStringExtra("isDespoitBack"));
            }
        }
        // No refused attempt reserved the vehicle, so its using field is still empty.
        assertEquals("", field(server.backend().record("vehicles", "number", "100704"), "using"));
    }

    @Test
    public void bluetoothUnlockThroughTheTbitAndXiaoanLocks() {
        // Member 702 with 100702 gets a confirm dialog instead of an immediate unlock.
        ScanInfoActivity info = vehicleInfo("702", "100702");
        click(info, R.id.start_car);
        waitUntil("the Bluetooth dialog", () -> dialogView(R.id.start_cars) != null);
        assertEquals("请打开蓝牙，靠近车辆后点击确定开锁", dialogText(R.id.content));
        clickDialog(R.id.start_cars);                       // Bluetooth is off
        // With Bluetooth off, confirming only opens the system Bluetooth settings and toasts; no
        // ride screen starts.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted(info).getAction());
        assertEquals(info.getString(R.string.please_open_blueteeth), lastToast());

        // After Bluetooth is turned on, the same dialog leads to the ride screen and an order with
        // status 1.
        bluetooth(true);
        click(info, R.id.start_car);
        waitUntil("the Bluetooth dialog", () -> dialogView(R.id.start_cars) != null);
        clickDialog(R.id.start_cars);
        Intent riding = waitStarted(info, RidingActivity.class);
        assertEquals("1", field(order(riding.getStringExtra("order_id")), "status"));
        assertEquals("开锁成功，祝您骑行愉快", lastToast());

        // The second lock kind goes through the same dialog and the same checks.
        ScanInfoActivity xiaoan = vehicleInfo("703", "100703");
        click(xiaoan, R.id.start_car);
        waitUntil("the Bluetooth dialog", () -> dialogView(R.id.start_cars) != null);
        clickDialog(R.id.start_cars);
        riding = waitStarted(xiaoan, RidingActivity.class);
        assertEquals("100703", riding.getStringExtra("number"));
        assertEquals("1", field(order(riding.getStringExtra("order_id")), "status"));
    }

    @Test
    public void lapsedSessionLogsOut() {
        // Member 799 lies outside the range RideTestBase lists and gets the lapsed-session answer:
        // a toast, the login screen and an empty stored member_id.
        ScanInfoActivity info = vehicleInfo("799", "100705");
        assertEquals("登录已失效，请重新登录", lastToast());
        waitStarted(info, LoginActivity.class);
        assertEquals("", info.spUtils.getString("member_id"));
    }
}
