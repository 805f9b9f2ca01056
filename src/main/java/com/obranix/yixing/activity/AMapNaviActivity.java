/*
 * Plans and draws a walking route between two points passed as intent extras. initView reads the
 * coordinates, places start and end markers, centres the camera between them and starts an
 * asynchronous walk search with this activity as listener. onWalkRouteSearched then draws the
 * first path as a polyline and writes its distance and time into walkInfo. Every lifecycle
 * override forwards its call to the one MapView, as the AMap SDK expects.
 */
package com.obranix.yixing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Walking route from the user (extras currentLat/currentLng) to a station or vehicle (extras
 * targetLat/targetLng), planned by RouteSearch and drawn on the map with its distance and time.
 */
public class AMapNaviActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private ImageView back;
    private TextView title;
    private TextView walkInfo;
    private MapView mapView;
    private AMap aMap;

    /**
     * Coordinates in degrees, read once in initView; they stay 0 when the activity starts without
     * extras, so both markers then sit at 0,0.
     */
    private double currentLat;
    private double currentLng;
    private double targetLat;
    private double targetLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is dereferenced here, so it has to be assigned by the time super.onCreate
        // returns; the MapView needs this call with the saved state before it renders.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_amap_navi;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        walkInfo = (TextView) findViewById(R.id.navi_walk_info);
        mapView = (MapView) findViewById(R.id.navi_map);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.navi_title));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentLat = extras.getDouble("currentLat");
            currentLng = extras.getDouble("currentLng");
            targetLat = extras.getDouble("targetLat");
            targetLng = extras.getDouble("targetLng");
        }
        aMap = mapView.getMap();
        LatLng start = new LatLng(currentLat, currentLng);
        LatLng end = new LatLng(targetLat, targetLng);
        // Marker icons are bitmaps rendered from inflated layouts; the views are inflated with no
        // parent only to be drawn into the icon.
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory
                .fromView(LayoutInflater.from(this).inflate(R.layout.start_point, null))));
        aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory
                .fromView(LayoutInflater.from(this).inflate(R.layout.end_point, null))));
        // Centres on the arithmetic midpoint of the two points at a fixed zoom of 16; for example
        // (30.00, 120.00) and (30.02, 120.04) centre on (30.01, 120.02).
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((currentLat + targetLat) / 2,
                (currentLng + targetLng) / 2), 16f));

        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // The result arrives later in onWalkRouteSearched; the bus, drive and ride callbacks exist
        // only because the listener interface requires them.
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(currentLat, currentLng), new LatLonPoint(targetLat, targetLng))));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code) {
        // A null result or one with no paths is treated as no usable walking route, and the map
        // keeps only the two markers; the status code is not consulted.
        if (walkRouteResult == null || walkRouteResult.getPaths() == null
                || walkRouteResult.getPaths().size() == 0) {
            walkInfo.setText("步行路程过长，建议采用其他出行方式");
            return;
        }
        // Only the first path is drawn and measured.
        WalkPath walkPath = walkRouteResult.getPaths().get(0);
        List<LatLng> points = new ArrayList<>();
        // The exact start and target are added at the two ends so the line meets both markers even
        // where the first and last step polylines begin or end away from them.
        points.add(new LatLng(currentLat, currentLng));
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        points.add(new LatLng(targetLat, targetLng));
        aMap.addPolyline(new PolylineOptions().addAll(points).width(16).color(Color.rgb(0, 216, 176)));

        int distance = (int) walkPath.getDistance();
        // The cast applies to the duration before dividing, so this is whole minutes rounded down
        // with a floor of 1: 45 s gives 0 and shows 1 minute, 610 s gives 10.
        int minutes = Math.max(1, (int) walkPath.getDuration() / 60);
        // From 1000 m on, the distance is shown in kilometres: 1530 m is passed as 1.53f to
        // MyUtil.formatBy2Float with 1 as second argument; below that it is whole metres, e.g.
        // 850米.
        String distanceText = distance >= 1000
                ? MyUtil.formatBy2Float(distance / 1000f, 1) + "公里" : distance + "米";
        walkInfo.setText("步行" + distanceText + "，约" + minutes + "分钟");
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int code) {
        // only a walking route is asked for
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        // only a walking route is asked for
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int code) {
        // only a walking route is asked for
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
