package com.obranix.yixing.ride;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.BikeRidingActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.response.BikePointsResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 7, job 5: a bike ride (BikeRidingActivity); issue 16: followed again after the screen comes back;
 * issue 20: the out-of-area banner goes once the area is known, the phone standing still; issue 25: one
 * location client, overlays drawn once per poll, several service areas, the poll after a pause.
 */
public class BikeRideTest extends RideTestBase {

    @Test
    public void bikeRideShowsStationsAndEndsByManualLockWithAReason() {
        Intent ride = unlock("711", "200701", BikeRidingActivity.class);
        BikeRidingActivity riding;
        synchronized (server.backend()) {                   // no reply yet: the first fixes come before the area
            riding = launch(BikeRidingActivity.class, ride);
        }
        String id = riding.getIntent().getStringExtra("order_id");
        AMap map = map(riding);
        waitUntil("the fare", () -> "1.50".equals(text(riding, R.id.money)));
        assertEquals("200701", text(riding, R.id.bike_code));
        assertTrue(text(riding, R.id.time).matches("00:00:\\d\\d"));
        waitUntil("the bike station", () -> map.getMarkers().stream().anyMatch(m -> "bikeStation".equals(m.getSnippet())));
        Marker station = map.getMarkers().stream().filter(m -> "bikeStation".equals(m.getSnippet())).findFirst().get();
        assertEquals("柯桥自行车停车点", ((BikePointsResponse.NetworkBean) station.getObject()).getName());
        assertTrue(map.getMarkers().stream().anyMatch(m -> "nostop".equals(m.getSnippet())));
        waitUntil("the route", () -> map.getPolylines().stream()
                .anyMatch(p -> p.getPoints().size() == 2 && new LatLng(LAT, LNG).equals(p.getPoints().get(0))));
        waitUntil("the area border", () -> map.getPolylines().stream().anyMatch(p -> p.getOptions().getWidth() == 14));
        assertTrue(visible(riding, R.id.overstepview));
        idleFor(2000);                                      // one fix interval, the phone still
        assertFalse(visible(riding, R.id.overstepview));
        assertEquals(1, locating());                        // one location client, though the map loaded after the start
        waitForStationsAgain(map, "4/5/3/0");               // route, stations and both forbidden zones once
        riding.getAreaSuccess(twoAreas());                  // a reply with two areas, this one second
        idleFor(2000);
        assertFalse(visible(riding, R.id.overstepview));
        assertEquals(3, map.getPolylines().stream().filter(p -> p.getOptions().getWidth() == 14 && p.getPoints().size() == 5).count());

        click(riding, R.id.endbiketrouble);
        clickDialog(R.id.ui_dialog_ok);                     // locked by hand
        clickDialog(R.id.click_touble_two);
        clickDialog(R.id.yes_dialog_ask);
        Intent price = waitStarted(riding, RidingPriceActivity.class);
        assertEquals(id, price.getStringExtra("id"));
        assertEquals("200701", price.getStringExtra("number"));
        assertTrue(riding.isFinishing());
        JsonObject order = order(id);
        assertEquals("3", field(order, "status"));
        assertEquals("2", field(order, "trouble_type"));
        assertEquals("1.50", field(order, "money"));
    }

    @Test
    public void rideEndedElsewhereOpensTheFareOnce() {
        BikeRidingActivity riding = ride("712", "200702", BikeRidingActivity.class);
        String id = riding.getIntent().getStringExtra("order_id");
        waitUntil("the route", () -> !map(riding).getPolylines().isEmpty());
        leaveAndReturnToRide(riding);                       // the screen off and on: the poll goes on
        pauseAndReturnToRide(riding);                       // and after the screen only paused
        assertEquals(1, locating());

        JsonObject lock = new JsonObject();                 // the operator locks the bike
        lock.addProperty("vehicle_id", "732");
        lock.addProperty("flag", "0");
        assertEquals(1000, server.backend().answer("/api.php/v2.order/lock", lock).get("status").getAsInt());
        idleFor(6000);                                      // the ride screen asks again
        Intent price = waitStarted(riding, RidingPriceActivity.class);
        assertEquals(id, price.getStringExtra("id"));
        assertTrue(riding.isFinishing());

        idleFor(6000);
        letRepliesLand(1000);
        assertNull(nextStarted(riding));
    }
}
