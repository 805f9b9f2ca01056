/*
 * Drives e-bike rides end to end through RideTestBase: each test starts a ride, acts on
 * RidingActivity and then checks both the screen and the order record held by the test server's
 * backend. In these asserts the order status goes "1" while riding, "2" when paused and "3" once
 * ended. Map checks tell overlays apart by point count, stroke width and marker snippet. Extra
 * ride screens built as the order list builds them carry a vehicle state out of step with the
 * server, to check that it refuses the stale action.
 */
package com.obranix.yixing.ride;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.MyOrdersActivity;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.activity.TroubleFeedActivity;
import com.obranix.yixing.fragment.MyOrderEbikeFragment;
import com.obranix.yixing.response.CarPointResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Issue 7, job 4: an e-bike ride (RidingActivity) from the unlock to the fare screen; issue 16: the
 * trip is followed again after the rider comes back to the screen; issue 25: one location client,
 * overlays drawn once per poll, several service areas, the poll after a pause.
 */
public class EbikeRideTest extends RideTestBase {

    private static String orderOf(RidingActivity riding) {
        // The order id comes from the launch intent and is the key used to read the backend's
        // order record.
        return riding.getIntent().getStringExtra("order_id");
    }

    /** The ride screen opened as the order list opens a ride with the given state. */
    private static RidingActivity fromOrderList(RidingActivity riding, String state) {
        // Bike code, vehicle id and order id are copied from the running screen, so the new screen
        // points at the same order. Only vehicle_status is chosen by the caller.
        Intent intent = new Intent(app(), RidingActivity.class).putExtra("number", text(riding, R.id.bike_code))
                .putExtra("vehicle_id", riding.getIntent().getStringExtra("vehicle_id"))
                .putExtra("order_id", orderOf(riding)).putExtra("vehicle_status", state);
        // A second RidingActivity instance runs beside the first; both talk to the same order.
        return launch(RidingActivity.class, intent);
    }

    @Test
    public void rideScreenShowsFareRouteStationsAndServiceArea() {
        RidingActivity riding = ride("708", "100705", RidingActivity.class);
        AMap map = map(riding);
        // The fare starts at one 10-minute unit. The ending test shows that unit is 2.00: an 8.00
        // total minus the 6.00 dispatch fee.
        waitUntil("the fare", () -> "2.00".equals(text(riding, R.id.money)));
        assertEquals("100705", text(riding, R.id.bike_code));
        // Only the seconds are left open, since the ride has just begun.
        assertTrue(text(riding, R.id.time).matches("00:00:\\d\\d"));

        LatLng start = new LatLng(LAT, LNG);
        // The route is the only two-point polyline; the area border and station outlines both have
        // five points.
        waitUntil("the route", () -> map.getPolylines().stream().anyMatch(p -> p.getPoints().size() == 2));
        // The start marker has no snippet; station markers carry "Station" and forbidden-zone
        // markers "nostop".
        assertTrue(map.getMarkers().stream().anyMatch(m -> m.getSnippet() == null && start.equals(m.getPosition())));
        Polyline route = map.getPolylines().stream().filter(p -> p.getPoints().size() == 2).findFirst().get();
        assertEquals(start, route.getPoints().get(0));
        waitUntil("the stations", () -> !map.getCircles().isEmpty());
        // The station marker keeps its CarPointResponse as the marker object, so its name can be
        // read back.
        Marker station = map.getMarkers().stream().filter(m -> "Station".equals(m.getSnippet())).findFirst().get();
        assertEquals("柯桥万达停车点", ((CarPointResponse) station.getObject()).name);
        assertTrue(map.getMarkers().stream().anyMatch(m -> "nostop".equals(m.getSnippet())));
        // A circle is matched by its exact centre and a radius of 80.
        assertTrue(map.getCircles().stream().anyMatch(c -> c.getCenter().equals(new LatLng(30.09, 120.495)) && c.getRadius() == 80));
        waitUntil("the area border", () -> map.getPolylines().stream()  // the stations' outlines are thinner
                .anyMatch(p -> p.getPoints().size() == 5 && p.getOptions().getWidth() == 14));
        assertEquals(1, locating());                        // one location client, though the map loaded after the start
        waitForStationsAgain(map, "4/5/3/1");               // route, stations, circle and both forbidden zones once

        // Moving again, now that the area is known, makes the out-of-area check run against it.
        moveTo(LAT, LNG);                                   // the first fixes came before the area
        assertFalse(visible(riding, R.id.overstepview));
        moveTo(30.1200, 120.4885);                          // out of the service area
        assertTrue(visible(riding, R.id.overstepview));
        // The two-area reply is handed straight to the activity. The ride's area comes second, so
        // the banner hides at the start point only if every area is checked, not just the first.
        riding.getAreaSuccess(twoAreas());                  // a reply with two areas, this one second
        moveTo(LAT, LNG);
        assertFalse(visible(riding, R.id.overstepview));

        click(riding, R.id.riding_findcar);
        // The horn toast names the ride's bike code, 100705.
        waitUntil("the horn", () -> "已让车辆100705鸣笛，请循声寻车".equals(lastToast()));
        click(riding, R.id.top_right);
        Intent report = waitStarted(riding, TroubleFeedActivity.class);
        // The report screen gets the order id under "mv_id".
        assertEquals(orderOf(riding), report.getStringExtra("mv_id"));

        // Back from the report, the journey poll draws the route to where the rider is now.
        leaveAndReturnToRide(riding);
        pauseAndReturnToRide(riding);                       // a screen over part of it comes and goes
        // Leaving, coming back and pausing still leave a single location client.
        assertEquals(1, locating());
        LatLng now = new LatLng(30.0870, 120.4900);
        moveTo(now.latitude, now.longitude);
        // Ten idle seconds let a journey poll run after the move.
        idleFor(10000);
        // The new route ends at the current position as its second point.
        waitUntil("the route to here", () -> map.getPolylines().stream()
                .anyMatch(p -> p.getPoints().size() == 2 && now.equals(p.getPoints().get(1))));
    }

    @Test
    public void pauseAndContinueAndAStaleStateIsRefused() {
        RidingActivity riding = ride("709", "100706", RidingActivity.class);
        String id = orderOf(riding);
        // Before any action, only the pause button shows.
        assertTrue(visible(riding, R.id.btn_pause) && !visible(riding, R.id.btn_continue));
        click(riding, R.id.btn_pause);
        waitUntil("paused", () -> visible(riding, R.id.btn_continue));
        assertFalse(visible(riding, R.id.btn_pause));
        assertEquals("2", field(order(id), "status"));

        // This screen believes the vehicle is riding ("1") while the order is paused. Its pause is
        // refused and its button stays as it was.
        RidingActivity stale = fromOrderList(riding, "1");
        click(stale, R.id.btn_pause);
        waitUntil("the refusal", () -> "车辆已处于暂停状态".equals(lastToast()));
        assertTrue(visible(stale, R.id.btn_pause));

        click(riding, R.id.btn_continue);
        waitUntil("riding again", () -> visible(riding, R.id.btn_pause));
        assertEquals("1", field(order(id), "status"));

        // This screen believes the vehicle is paused ("2") while the order is riding again.
        // Continue is refused and the status stays "1".
        RidingActivity stalePaused = fromOrderList(riding, "2");
        click(stalePaused, R.id.btn_continue);
        waitUntil("the refusal", () -> "车辆已在骑行中".equals(lastToast()));
        assertEquals("1", field(order(id), "status"));
    }

    @Test
    public void endingOutsideAStationAsksToConfirmThenOpensTheFare() {
        RidingActivity riding = ride("718", "100710", RidingActivity.class);
        String id = orderOf(riding);
        // The point is inside the service area but outside every station, which brings up the
        // confirmation instead of ending at once.
        moveTo(30.0950, 120.5050);                          // in the area, in no station
        click(riding, R.id.btn_stop);
        waitUntil("the confirmation", () -> dialogView(R.id.nostationsure) != null);
        assertEquals("当前不在停车点内，继续还车将加收调度费6.00元", dialogText(R.id.shownostation_txt));
        // Until the rider confirms, the order keeps riding.
        assertEquals("1", field(order(id), "status"));

        clickDialog(R.id.nostationsure);
        Intent price = waitStarted(riding, RidingPriceActivity.class);
        assertEquals(id, price.getStringExtra("id"));
        assertEquals("100710", price.getStringExtra("number"));
        assertEquals(2, price.getIntExtra("typeid", 0));
        assertTrue(riding.isFinishing());
        JsonObject order = order(id);
        assertEquals("3", field(order, "status"));
        assertEquals("8.00", field(order, "money"));         // one 10-minute unit and the dispatch fee
        // The end point is the position moved to above, not the start.
        assertEquals(30.095, order.getAsJsonArray("end").get(0).getAsDouble(), 1e-9);   // where the phone was

        MyOrdersActivity trips = launch(MyOrdersActivity.class);          // the trip is in my trips, unpaid
        // The e-bike trips list is found among the activity's fragments by type, then its
        // RecyclerView by id.
        RecyclerView ebikes = trips.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyOrderEbikeFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        waitUntil("the trip", () -> ebikes.getAdapter().getItemCount() == 1);
        assertEquals("未支付", ((TextView) row(ebikes, 0).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void pauseContinueAndEndOverBluetooth() {
        // With Bluetooth on, pause, continue and end each open a dialog first. The order changes
        // only after start_cars is clicked.
        bluetooth(true);
        RidingActivity riding = ride("710", "100707", RidingActivity.class);
        String id = orderOf(riding);
        click(riding, R.id.btn_pause);
        waitUntil("the Bluetooth dialog", () -> dialogView(R.id.start_cars) != null);
        assertEquals("请打开蓝牙，靠近车辆后点击确定锁车", dialogText(R.id.content));
        // The dialog is open but not confirmed, so the status is still riding.
        assertEquals("1", field(order(id), "status"));
        clickDialog(R.id.start_cars);
        waitUntil("paused", () -> visible(riding, R.id.btn_continue));
        assertEquals("2", field(order(id), "status"));

        click(riding, R.id.btn_continue);
        waitUntil("the Bluetooth dialog", () -> dialogView(R.id.start_cars) != null);
        clickDialog(R.id.start_cars);
        waitUntil("riding again", () -> visible(riding, R.id.btn_pause));
        assertEquals("1", field(order(id), "status"));

        click(riding, R.id.btn_stop);                       // at the start, in the station
        waitUntil("the Bluetooth dialog", () -> dialogView(R.id.start_cars) != null);
        assertEquals("请打开蓝牙，靠近车辆后点击确定关锁", dialogText(R.id.content));
        clickDialog(R.id.start_cars);
        Intent price = waitStarted(riding, RidingPriceActivity.class);
        assertEquals(id, price.getStringExtra("id"));
        assertEquals("3", field(order(id), "status"));
        // Ending inside the station adds no dispatch fee, so the fare stays at one unit.
        assertEquals("2.00", field(order(id), "money"));
    }
}
