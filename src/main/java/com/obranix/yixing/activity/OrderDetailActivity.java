/*
 * Shows one ride order: the user's face and nickname from spUtils, the order figures from
 * MyOrderDetailPesnter, and the ride track drawn on an AMap map. initView sets up the map and asks
 * for details only once the map has loaded, and the EventBus string "refresh_order_details" asks
 * again later. Each reply arrives in getOrderDetailSuccess, which wipes the map and gps and then
 * redraws the markers and a dotted line from the reply's points. Each marker carries its address
 * text as its object, which the info window adapter shows, and the MapView gets its lifecycle
 * calls from the activity's own.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.OrderDetailContract;
import com.obranix.yixing.presenter.MyOrderDetailPesnter;
import com.obranix.yixing.response.OrderDetailResponse;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity<MyOrderDetailPesnter> implements OrderDetailContract.View, View.OnClickListener {
    /**
     * Track points of the latest reply, cleared and refilled on each refresh and set to null in
     * onDestroy.
     */
    private List<LatLng> gps = new ArrayList<>();
    private ImageView back, rightImg, pic;
    private TextView title, nickname, bikeCode, time, money, createTime, topRight;
    private String orderId, startPoints, endPoints;
    private Button subFeedback, subFeedbackInfo;
    private AMap aMap;
    private MapView map;
    /**
     * Last marker tapped, kept so that a tap on bare map can close its info window.
     */
    private Marker clickMaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置地图属性
         */
        map.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        super.findView();
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rightImg = findViewById(R.id.right_img);
        topRight = findViewById(R.id.top_right);
        map = findViewById(R.id.map);
        pic = findViewById(R.id.pic);
        nickname = findViewById(R.id.nickname);
        bikeCode = findViewById(R.id.bike_code);
        time = findViewById(R.id.time);
        money = findViewById(R.id.money);
        createTime = findViewById(R.id.create_time);
        subFeedback = findViewById(R.id.sub_feedback);
        subFeedbackInfo = findViewById(R.id.sub_feedback_info);
        back.setOnClickListener(this);
        // subFeedbackInfo gets no listener here; getOrderDetailSuccess sets one because it needs
        // the reply's feedback id.
        subFeedback.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // Registered here and unregistered in onDestroy, so refresh messages reach onMessageEvent
        // only while this screen exists.
        EventBus.getDefault().register(this);
        if (aMap == null) {
            aMap = map.getMap();
        }
        if (!StringUtils.isEmpty(spUtils.getString("face"))) {
            GlideUtil.loadUserImageViewSize(getApplicationContext(), spUtils.getString("face"), pic);
        }
        if (!StringUtils.isEmpty(spUtils.getString("nickname"))) {
            nickname.setText(spUtils.getString("nickname"));
        }
        title.setText(getResources().getString(R.string.order_details_title));
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // orderId stays null when the extra is missing and is then passed on as is, both
                // to the presenter and to the feedback screen.
                orderId = bundle.getString("order_id");
            }
        }

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (clickMaker != null) {
                    if (clickMaker.isInfoWindowShown()) {
                        clickMaker.hideInfoWindow();
                    }
                }
            }
        });

        // The first request waits for the map to load, so the markers and camera move in the reply
        // go onto a map that is ready; later requests come from onMessageEvent.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getOrderDetails();
            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /**
         * 保存地图当前的状态
         */
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 重新绘制加载地图
         */
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 暂停地图的绘制
         */
        map.onPause();

    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Any other string posted on EventBus is ignored here.
        if (TextUtils.equals(message, "refresh_order_details")) {
            getOrderDetails();
        }
    }

    /**
     * 获取订单详情
     */
    @SuppressLint("InflateParams")
    private void getOrderDetails() {
        // The member id comes from spUtils, and the result comes back through
        // getOrderDetailSuccess.
        mPresenter.getOrderDetailInfo(spUtils.getString("member_id"), orderId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_orderdetails;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sub_feedback://故障反馈
                Intent intent = new Intent(OrderDetailActivity.this, TroubleFeedActivity.class);
                Bundle bundle = new Bundle();
                // The order id is sent to the feedback screen under the key "mv_id".
                bundle.putString("mv_id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returning true consumes the tap, so the only info window that appears is the one
            // shown here, and the marker is remembered for the map-click handler.
            clickMaker = marker;
            marker.showInfoWindow();
            return true;
        }
    };

    final AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // A marker whose snippet is "start_address" gets the start layout, and every other
            // marker, including "end_address", gets the end layout. The text is the object set on
            // the marker, which is the reply's start or end path.
            if ("start_address".equals(marker.getSnippet())) {
                View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.show_start_point, null);
                TextView textView = (TextView) view.findViewById(R.id.show_start_address);
                textView.setText(marker.getObject().toString());
                return view;
            } else {
                View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.show_end_point, null);
                TextView textView = (TextView) view.findViewById(R.id.show_end_address);
                textView.setText(marker.getObject().toString());
                return view;
            }
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Not used while getInfoWindow returns a view, which it does for every marker here.
            return null;
        }
    };

    final AMap.OnInfoWindowClickListener infoWindowClickListener = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // A tap on an open info window closes it.
            marker.hideInfoWindow();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时调用map.onDestroy()，实现地图生命周期管理
        map.onDestroy();
        if (gps != null) {
            gps.clear();
            gps = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailResponse response) {
        if (response != null) {
            try {
                // Clears the old track and its markers and polyline so a refresh does not add to
                // them.
                if (gps != null && gps.size() > 0) {
                    gps.clear();
                }
                // Removes every marker and polyline, so a refresh redraws from scratch instead of
                // stacking on the old track.
                aMap.clear();
                time.setText(response.getDuration());
                String str = "车辆编号:" + response.getVehicle_number();
                bikeCode.setText(str);
                money.setText(response.getMoney());
                createTime.setText(response.getStart_time());
                // A positive id means feedback already exists, so the view button shows and the
                // report button hides; zero does the opposite. A negative id leaves both buttons
                // as they were.
                final int feedbackId = response.getFeedback_id();
                if (feedbackId > 0) {
                    subFeedbackInfo.setVisibility(View.VISIBLE);
                    subFeedback.setVisibility(View.GONE);
                } else if (feedbackId == 0) {
                    subFeedbackInfo.setVisibility(View.GONE);
                    subFeedback.setVisibility(View.VISIBLE);
                }
                // The listener is set again on each reply, so it opens the feedback id of the
                // latest reply.
                subFeedbackInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailActivity.this, TroubleFeedInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("feedbackId", feedbackId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                List<OrderDetailResponse.GdGpsBean> gdgps = response.getGd_gps();
                if (gdgps.size() > 0) {
                    // The camera centers on the last point at zoom 16; for example, with 5 points
                    // it uses index 4.
                    LatLng centerLatLng = new LatLng(gdgps.get(gdgps.size() - 1).getLat(), gdgps.get(gdgps.size() - 1).getLng());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16));

                    for (int i = 0; i < gdgps.size(); i++) {
                        gps.add(new LatLng(gdgps.get(i).getLat(), gdgps.get(i).getLng()));
                    }
                    // The first point gets the start marker and start path, and the last point
                    // gets the end marker and end path. The end marker's zIndex of 100 draws it
                    // above the start marker's 99 where they overlap.
                    if (gdgps.size() > 1) {
                        View view = LayoutInflater.from(this).inflate(R.layout.start_point, null);
                        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(gdgps.get(0).getLat(), gdgps.get(0).getLng()))
                                .icon(BitmapDescriptorFactory.fromView(view)).zIndex(99));
                        marker.setObject(response.getStart_path());
                        marker.setSnippet("start_address");

                        View endView = LayoutInflater.from(this).inflate(R.layout.end_point, null);
                        Marker endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(gdgps.get(gdgps.size() - 1).getLat(), gdgps.get(gdgps.size() - 1).getLng()))
                                .icon(BitmapDescriptorFactory.fromView(endView)).zIndex(100));
                        endMarker.setObject(response.getEnd_path());
                        endMarker.setSnippet("end_address");
                    } else {
                        // With a single point there is no start marker; that point gets only the
                        // end marker and the end path text.
                        View view = LayoutInflater.from(this).inflate(R.layout.end_point, null);
                        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(gdgps.get(0).getLat(), gdgps.get(0).getLng()))
                                .icon(BitmapDescriptorFactory.fromView(view)).zIndex(100));
                        marker.setObject(response.getEnd_path());
                        marker.setSnippet("end_address");
                    }
                    // A line needs at least two points, so a one-point track shows just its
                    // marker.
                    if (gps.size() > 1) {
                        List<BitmapDescriptor> customTextureList = new ArrayList<>();
                        customTextureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.textcusture_img));

                        List<Integer> customTextureIndex = new ArrayList<>();
                        // Index 0 picks the only texture in the list for the dotted track line of
                        // width 4.
                        customTextureIndex.add(0);
                        // 添加线路解析覆盖物
                        aMap.addPolyline(new PolylineOptions().
                                addAll(gps).width(4).setCustomTextureList(customTextureList)
                                .setCustomTextureIndex(customTextureIndex).setDottedLine(true));
                    }
                }
            } catch (Exception e) {
                // If anything above throws, the trace is printed and the map keeps whatever was
                // drawn after aMap.clear, up to the failure.
                e.printStackTrace();
            }
        }
    }
}
