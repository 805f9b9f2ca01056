/*
 * Checks what the main map shows around the seeded position LAT, LNG and how it reacts to input.
 * It covers station and no-parking overlays that reload when the camera moves, free e-bikes with
 * battery-band icons, and the bike tab. It also covers the marker panels with walking distance and
 * navigation, locating and place search, the stored service area, and the GPS prompt with the
 * double back press. Each test but the last starts from openMap(), which waits for the first
 * station markers. Markers are found by their snippet tag.
 */
package com.obranix.yixing.map;

import android.content.Intent;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.AMapNaviActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.SearchAddressActivity;
import com.obranix.yixing.bean.BikeModel;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.util.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, jobs 2-6, 9 and 13: what the main map draws and what its map buttons do. */
public class MainMapTest extends MapTestBase {

    @Test
    public void stationsAndNoParkingZonesAroundThePositionReloadOnPan() {
        // openMap has already waited for the station markers, so the counts here need no wait.
        MainActivity main = openMap();
        AMap map = map(main);
        List<Marker> stations = markers(main, "Station");
        assertEquals(1, stations.size());
        CarPointResponse station = (CarPointResponse) stations.get(0).getObject();
        assertEquals("武林广场停车点", station.name);
        // The no-parking zone has one marker, tagged "nostop".
        assertEquals(1, markers(main, "nostop").size());
        assertEquals(2, map.getPolygons().size());          // the station and the no-parking zone
        assertEquals(1, map.getCircles().size());           // the round station 体育场路
        assertFalse(visible(main, R.id.emptystationview));

        // Panning to a spot with nothing near reloads the overlays, and the empty-station view
        // appearing marks the reply.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.3500, 120.0500)));
        waitUntil("the empty view", () -> visible(main, R.id.emptystationview));
        // Every station marker, polygon and circle is removed from the map, not only hidden.
        assertTrue(markers(main, "Station").isEmpty());
        assertTrue(map.getPolygons().isEmpty());            // the no-parking fill and the circle go too
        assertTrue(map.getCircles().isEmpty());

        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.2080, 120.2120)));
        // The circle counts as found when its centre lies within 1 metre of the new camera target.
        waitUntil("the 江南大道 station", () -> map.getCircles().stream()
                .anyMatch(c -> metres(c.getCenter().latitude, c.getCenter().longitude, 30.2080, 120.2120) < 1));
        assertFalse(visible(main, R.id.emptystationview));
        // The old overlays were cleared, so only the new station's circle is left.
        assertEquals(1, map.getCircles().size());
    }

    /**
     * Maps a car to the icon band the test expects. A red_packet of "1" wins over battery;
     * otherwise a battery of 30 or less is "none", below 50 "low", below 80 "half" and the rest
     * "full". For example, battery 30 gives "none" and 65 gives "half".
     */
    private static String band(BikeModel car) {
        return "1".equals(car.red_packet) ? "red" : car.battery <= 30 ? "none" : car.battery < 50 ? "low"
                : car.battery < 80 ? "half" : "full";
    }

    @Test
    public void freeEbikesDrawnWithTheirBatteryBandIcon() {
        MainActivity main = openMap();
        // Car mode loads the free e-bikes, and the wait covers their reply.
        click(main, R.id.ele_car_mode);
        waitUntil("cars", () -> !markers(main, "Car").isEmpty());
        Map<String, BitmapDescriptor> icons = new HashMap<>();
        for (Marker marker : markers(main, "Car")) {
            BikeModel car = (BikeModel) marker.getObject();
            // Every car must lie within 3000 m of the position.
            assertTrue(metres(LAT, LNG, car.glat, car.glng) < 3000);
            // putIfAbsent returns the icon already filed for this band, which must be the very
            // object this marker uses, so a band never has two icons.
            BitmapDescriptor icon = icons.putIfAbsent(band(car), marker.getIcon());
            assertTrue(icon == null || icon == marker.getIcon());
        }
        // At least three bands must occur, and no two bands may share an icon.
        assertTrue(icons.size() >= 3);
        assertEquals(icons.size(), icons.values().stream().distinct().count());
        assertTrue(markers(main, "Station").isEmpty());
    }

    @Test
    public void bikeTabShowsBikeStationsAndBikes() {
        MainActivity main = openMap();
        click(main, R.id.bike_btn);
        waitUntil("bikes", () -> !markers(main, "bike").isEmpty());
        // The bike tab hides the nav button.
        assertFalse(visible(main, R.id.main_nav));
        List<Marker> bikeStations = markers(main, "bikeStation");
        assertEquals(1, bikeStations.size());
        assertEquals("凤起路自行车停车点", ((BikePointsResponse.NetworkBean) bikeStations.get(0).getObject()).getName());
        assertTrue(markers(main, "Station").isEmpty());
        for (Marker bike : markers(main, "bike")) {
            assertTrue(metres(LAT, LNG, bike.getPosition().latitude, bike.getPosition().longitude) < 3000);
        }

        // A tapped bike keeps its bubble: the zoom and the centring on it settle as one camera move.
        Marker tapped = markers(main, "bike").get(0);
        map(main).clickMarker(tapped);
        waitUntil("the walk", () -> text(main, R.id.bike_distance).endsWith("米"));
        // idleFor lets the camera move finish before the bubble, the marker and the zoom are
        // checked.
        idleFor(1000);
        assertTrue(map(main).isInfoWindowShown(tapped));
        assertTrue(markers(main, "bike").contains(tapped));
        assertEquals(18f, map(main).getCameraPosition().zoom, 0);

        // Back on the e-bike tab, the bike markers go and stations return.
        click(main, R.id.ebike_btn);
        waitUntil("stations again", () -> !markers(main, "Station").isEmpty());
        assertTrue(markers(main, "bike").isEmpty());
        assertEquals(2, map(main).getPolygons().size());    // the bike tab's no-parking fill is gone
        assertTrue(visible(main, R.id.main_nav));
    }

    @Test
    public void markerTapShowsPanelAndWalkAndNavigates() {
        MainActivity main = openMap();
        map(main).clickMarker(markers(main, "Station").get(0));
        assertTrue(visible(main, R.id.parent_bike_point));
        assertEquals("武林广场停车点", text(main, R.id.stationname));
        // The count line has two forms, one with a number of vehicles and one with none, and
        // either is accepted.
        assertTrue(text(main, R.id.station_bike_number).matches("当前站点有\\d+辆车|当前站点没有车辆"));

        // A tap on bare map closes the station panel before the switch to cars.
        map(main).clickMap(new LatLng(LAT, LNG));
        assertFalse(visible(main, R.id.parent_bike_point));
        click(main, R.id.ele_car_mode);
        waitUntil("cars", () -> !markers(main, "Car").isEmpty());
        // The car farthest from the position gives the largest walk to check.
        Marker far = markers(main, "Car").stream().max((a, b) -> Double.compare(
                metres(LAT, LNG, a.getPosition().latitude, a.getPosition().longitude),
                metres(LAT, LNG, b.getPosition().latitude, b.getPosition().longitude))).get();
        BikeModel car = (BikeModel) far.getObject();
        map(main).clickMarker(far);
        waitUntil("the walk", () -> text(main, R.id.car_distance).endsWith("米"));
        int walked = Integer.parseInt(text(main, R.id.car_distance).replace("米", ""));
        // The shown walk, in whole metres, must be within 1.5 m of the great-circle distance to
        // the car.
        assertEquals(metres(LAT, LNG, car.glat, car.glng), walked, 1.5);
        // Minutes are the walk divided by 1.2 and rounded, then divided by 60 with integer
        // division, with a floor of 1. For example, 300 m gives 250, then 4; 50 m gives 42, then
        // 0, raised to 1.
        assertEquals(Math.max(1, Math.round(walked / 1.2) / 60) + "分钟", text(main, R.id.car_minute));
        assertTrue(visible(main, R.id.parent_bike));
        assertEquals(car.number, text(main, R.id.carmode_number));
        assertEquals("可骑行" + car.journey + "公里", text(main, R.id.journey));

        click(main, R.id.nav_btn);
        Intent navi = nextStarted(main);
        assertEquals(AMapNaviActivity.class.getName(), navi.getComponent().getClassName());
        // The navigation screen gets the car as its target and the seeded position as its start.
        assertEquals(car.glat, navi.getDoubleExtra("targetLat", 0), 1e-9);
        assertEquals(LAT, navi.getDoubleExtra("currentLat", 0), 1e-9);
        AMapNaviActivity route = launch(AMapNaviActivity.class, navi);
        waitUntil("the route", () -> text(route, R.id.navi_walk_info).startsWith("步行"));
        // The route screen repeats the panel's distance and minutes in its walk line and draws
        // exactly one polyline.
        assertEquals("步行" + text(main, R.id.car_distance) + "，约" + text(main, R.id.car_minute), text(route, R.id.navi_walk_info));
        assertEquals(1, ((MapView) route.findViewById(R.id.navi_map)).getMap().getPolylines().size());
    }

    @Test
    public void locateMeAndSearchAPlace() {
        MainActivity main = openMap();
        AMap map = map(main);
        // The camera is moved away first, so the locate button's return to the position can be
        // seen.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.2500, 120.1300)));
        click(main, R.id.location);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, map.getCameraPosition().target.longitude, 1e-9);
        // Locating also sets zoom 17.
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        // The settled camera reloads the stations here; their reply comes before the search's.
        waitUntil("the stations here", () -> !markers(main, "Station").isEmpty());

        click(main, R.id.search);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        SearchAddressActivity search = launch(SearchAddressActivity.class, asked.intent);
        ((EditText) search.findViewById(R.id.search_address_edit)).setText("雷峰塔");
        RecyclerView list = search.findViewById(R.id.search_address_list);
        // Typing triggers the tip search, and rows must both exist and be laid out before the
        // first one is clicked.
        waitUntil("tips", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.choose_location_layout).performClick();
        assertTrue(search.isFinishing());
        // Choosing a tip finishes the search screen with result code 2.
        assertEquals(2, shadowOf(search).getResultCode());

        // Handing the result back centres the camera exactly on the tip's coordinates, where no
        // station lies.
        shadowOf(main).receiveResult(asked.intent, 2, shadowOf(search).getResultIntent());
        assertEquals(30.2312, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.1488, map.getCameraPosition().target.longitude, 1e-9);
        waitUntil("the empty view (no station near 雷峰塔)", () -> visible(main, R.id.emptystationview));
    }

    @Test
    public void serviceAreaDrawnAndStored() {
        MainActivity main = openMap();
        // The width of 14 picks the service-area border out among the map's polylines.
        waitUntil("the area border", () -> map(main).getPolylines().stream().anyMatch(p -> p.getOptions().getWidth() == 14));
        Polyline border = map(main).getPolylines().stream().filter(p -> p.getOptions().getWidth() == 14).findFirst().get();
        assertEquals(6, border.getPoints().size());                     // the 5 corners of 杭州西湖区, closed
        assertEquals(border.getPoints().get(0), border.getPoints().get(5));
        assertEquals(new LatLng(30.26, 120.14), border.getPoints().get(0));
        // The area id, the tips flag and the city are stored once the area has loaded.
        assertEquals("1", SharedUtil.getArea());
        assertEquals("0", main.spUtils.getString("is_tips"));
        assertEquals("杭州市", main.spUtils.getString("city"));
    }

    @Test
    public void gpsOffPromptAndDoubleBackExit() {
        setPosition(LAT, LNG);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, launching shows a dialog whose yes button
        // opens the location settings.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = launch(MainActivity.class);
        // The prompt is the first shown dialog that has a yes view.
        View prompt = ShadowDialog.getShownDialogs().stream().map(d -> (View) d.findViewById(R.id.yes))
                .filter(v -> v != null).findFirst().get();
        prompt.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(main).getAction());

        // The first back press only warns with the exit toast, and the second one finishes the
        // screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_exit), lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
