/*
 * Runs the main map screen of a vehicle-sharing app. It locates the user, asks MainPresenter for
 * stations, roadside electric vehicles, bicycles and the service area around a point, and draws
 * the replies as AMap markers, polygons, circles and dashed outlines. Presenter callbacks from
 * MainContract.View add overlays to per-group lists, and clearAllMarker and clearBikeMarkers empty
 * those lists before the next load. Constant.TYPE (1 for getStation, 2 for getNearCar) and TOPTYPE
 * (3 for getNearBike) decide which request the camera-idle listener and the mode buttons send.
 * Tapping a marker opens an info window, fills a bottom panel and starts an asynchronous
 * walking-route search that is drawn as a textured line. The screen also shows ads, polls a bound
 * download service during app updates, routes the scan button to ride or payment screens, and
 * reacts to EventBus string events.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.blankj.utilcode.util.LogUtils;
import com.obranix.yixing.Constant;
import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.base.OnAskDialogCallBack;
import com.obranix.yixing.bean.BikeModel;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.dialog.UpdateAppDialog;
import com.obranix.yixing.event.OpenOrClose;
import com.obranix.yixing.module.contract.MainContract;
import com.obranix.yixing.presenter.MainPresenter;
import com.obranix.yixing.response.AdResponse;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CheckUsingResponse;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.response.UnReadNumberResponse;
import com.obranix.yixing.response.UpdateResponse;
import com.obranix.yixing.update.DownloadProssDialog;
import com.obranix.yixing.update.DownloadService;
import com.obranix.yixing.util.ActivitiesManager;
import com.obranix.yixing.util.BadgerUtils;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.CustomGalleryView;
import com.obranix.yixing.widet.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 主界面地图
 */
public class MainActivity extends BaseActivity<MainPresenter> implements AMapLocationListener, MainContract.View, View.OnClickListener {
    /**
     * Unread badge button, visible only while getUnreadNumberSuccess reports a count above zero
     * and hidden again when the count drops to zero.
     */
    private Button unreadMsg;
    private ImageView menu;
    private ImageView scan;
    private ImageView message;
    /**
     * Battery icon in the vehicle panel; the Car info-window branch picks its image from the
     * tapped BikeModel's battery value.
     */
    private ImageView cuurentBatteryImg;
    private MapView mapview;
    private Button networkEleMode;
    private Button eleCarMode;
    /**
     * Map controller taken from mapview once in initMap; every overlay, camera move and map
     * listener in this class goes through it.
     */
    private AMap aMap;
    /**
     * Continuous location client built by startLocation with a 2000 ms interval; onDestroy stops
     * it, releases it and sets it back to null.
     */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private Button topClose;
    private CustomGalleryView customtopgalleryview;
    private LinearLayout topViewGroup;
    private LinearLayout houseLayout;
    private LinearLayout shopLayout;
    private TextView stationBikeNumber;
    private TextView stationName;
    private TextView journey;
    private TextView carmodeNumber;
    private LinearLayout parentBikePoint;
    private LinearLayout parentBike;
    /**
     * Station list from the latest getStationSuccess; the previous list is emptied before the
     * field points at the new reply.
     */
    private List<CarPointResponse> mbikePointList = new ArrayList<>();
    /**
     * Vehicle list from the latest getNearCarSuccess; the bicycle reply only empties it, because
     * bicycle data lives in the marker objects instead.
     */
    private List<BikeModel> mBikeList = new ArrayList<>();
    /**
     * Last marker tapped through markerClickListener; the map click listener hides its info window
     * when the user taps empty map.
     */
    private Marker clickMaker;
    private RelativeLayout emptystationview;
    private RelativeLayout emptycarview;
    private TextView mWalkDistance;
    private TextView mWalkMin;
    /**
     * Most recent forbidden station area; it is also held in mPolygonList, so clearAllMarker
     * removes it together with the other station polygons.
     */
    private Polygon redPolygon;
    /**
     * Most recent forbidden bicycle-network area; it is also held in mBikePolygonList, so
     * clearBikeMarkers removes it with the rest.
     */
    private Polygon bikeredPolygon;
    private Polygon greenPolygon;
    /**
     * Removed on taps, reloads and mode switches like the route lines; the outlines built in the
     * load callbacks are local variables with the same name that go into the polyline lists
     * instead.
     */
    private Polyline polyline;
    /**
     * Walking route to a station or vehicle drawn by the Station, Car and bikeStation branches;
     * only one is kept, because each new route removes the previous one first.
     */
    private Polyline walkPolyline;
    /**
     * Walking route drawn by the bike branch, kept apart from walkPolyline; both are removed on
     * map taps, panel touches and info-window taps.
     */
    private Polyline bikePolyline;
    private RelativeLayout mainColtrol;
    private ImageView location;
    private TextView search;
    /**
     * Created once in initMap and shared by every info-window branch, each of which installs its
     * own route listener on it, replacing the one from the marker opened before.
     */
    private RouteSearch routeSearch;
    private RelativeLayout emptybikeview;
    private Button ebike;
    private Button bike;
    /**
     * Station/roadside toggle bar: shown in electric mode and hidden in bicycle mode by the two
     * top buttons and by getCheckUsingFirstSuccess.
     */
    private LinearLayout mainNav;
    private TextView mBikeDistace;
    private TextView mBikeMin;
    /**
     * Top mode: 1 after ebike_btn, 3 after bike_btn, 0 at start. The camera-idle listener treats
     * only 3 as bicycle mode, so 0 and 1 both fall through to the Constant.TYPE electric requests.
     */
    public int TOPTYPE;
    private String mVehicleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its host to forward lifecycle calls; passing the saved bundle lets the map
        // restore what onSaveInstanceState stored.
        mapview.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView write its own state into the same bundle that onCreate later hands back
        // to it.
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.main;
    }

    @Override
    protected void findView() {
        menu = (ImageView) findViewById(R.id.menu);
        message = (ImageView) findViewById(R.id.message);
        unreadMsg = (Button) findViewById(R.id.unread_msg);
        mapview = (MapView) findViewById(R.id.map);
        networkEleMode = (Button) findViewById(R.id.network_ele_mode);
        eleCarMode = (Button) findViewById(R.id.ele_car_mode);
        customtopgalleryview = (CustomGalleryView) findViewById(R.id.customtopgalleryview);
        topViewGroup = (LinearLayout) findViewById(R.id.top_viewGroup);
        topClose = (Button) findViewById(R.id.top_close);
        emptystationview = (RelativeLayout) findViewById(R.id.emptystationview);
        emptycarview = (RelativeLayout) findViewById(R.id.emptycarview);
        mainColtrol = (RelativeLayout) findViewById(R.id.main_coltrol);
        search = (TextView) findViewById(R.id.search);
        location = (ImageView) findViewById(R.id.location);
        scan = (ImageView) findViewById(R.id.scan);
        shopLayout = (LinearLayout) findViewById(R.id.shop_layout);
        houseLayout = (LinearLayout) findViewById(R.id.house_layout);
        custom = (LinearLayout) findViewById(R.id.custom);
        parentBikePoint = (LinearLayout) findViewById(R.id.parent_bike_point);
        stationBikeNumber = (TextView) findViewById(R.id.station_bike_number);
        stationName = (TextView) findViewById(R.id.stationname);
        parentBike = (LinearLayout) findViewById(R.id.parent_bike);
        cuurentBatteryImg = (ImageView) findViewById(R.id.cuurent_battery_img);
        journey = (TextView) findViewById(R.id.journey);
        mainNav = (LinearLayout) findViewById(R.id.main_nav);
        carmodeNumber = (TextView) findViewById(R.id.carmode_number);
        ebike = (Button) findViewById(R.id.ebike_btn);
        bike = (Button) findViewById(R.id.bike_btn);

        // All these controls share onClick, which switches on the view id; the two bottom panels
        // get touch listeners in initView instead of click listeners.
        menu.setOnClickListener(this);
        scan.setOnClickListener(this);
        message.setOnClickListener(this);

        networkEleMode.setOnClickListener(this);
        eleCarMode.setOnClickListener(this);

        location.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        houseLayout.setOnClickListener(this);
        custom.setOnClickListener(this);
        topClose.setOnClickListener(this);
        search.setOnClickListener(this);
        ebike.setOnClickListener(this);
        bike.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        // Unregistering pairs with the register call in initView; after this the @Subscribe
        // methods below stop receiving posted events.
        EventBus.getDefault().unregister(this);
        // The location client is stopped before it is destroyed, and the null check lets this
        // block skip a client that never started.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

        // Each shared marker descriptor from loadMarkerView is recycled to free its bitmap and
        // then nulled, so no later code reuses a recycled icon.
        if (bitDFullCarEle != null) {
            bitDFullCarEle.recycle();
            bitDFullCarEle = null;
        }
        if (bitDHalfCarEle != null) {
            bitDHalfCarEle.recycle();
            bitDHalfCarEle = null;
        }
        if (bitDLowCarEle != null) {
            bitDLowCarEle.recycle();
            bitDLowCarEle = null;
        }
        if (greenPolygon != null) {
            greenPolygon.remove();
            greenPolygon = null;
        }
        if (bitDNoCarEle != null) {
            bitDNoCarEle.recycle();
            bitDNoCarEle = null;
        }
        if (bitDRedPack != null) {
            bitDRedPack.recycle();
            bitDRedPack = null;
        }
        if (bitDNoStop != null) {
            bitDNoStop.recycle();
            bitDNoStop = null;
        }

        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }

        // The overlay lists are only emptied and set to null here; the markers in them are not
        // removed one by one as clearAllMarker does.
        if (mStationCarMarker != null) {
            mStationCarMarker.clear();
            mStationCarMarker = null;
        }
        if (mPolygonList != null) {
            mPolygonList.clear();
            mPolygonList = null;
        }

        if (redPolygon != null) {
            redPolygon.remove();
            redPolygon = null;
        }

        if (mAllCarMarker != null) {
            mAllCarMarker.clear();
            mAllCarMarker = null;
        }

        if (mPolylineList != null) {
            mPolylineList.clear();
            mPolylineList = null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive onResume and onPause from the hosting activity to resume and pause
        // its own rendering.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The unread count is refreshed only when MyUtil.isAppIsInBackground returns true;
        // getUnreadNumber itself also skips the request when no member_id is stored.
        if (MyUtil.isAppIsInBackground(this)) {//如果在前台，不掉接口
            getUnreadNumber();
        }
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Override
    public void initView() {
        // Registration here pairs with the unregister call in onDestroy; the string and
        // OpenOrClose subscribers below only receive events between the two.
        EventBus.getDefault().register(this);
        customInit(false);
        // initMap creates aMap and routeSearch, which every later map call, load callback and
        // info-window branch depends on.
        initMap();
        // When MyUtil.isGpsEnable reports GPS off, a dialog offers the system location settings;
        // setup continues either way.
        if (!MyUtil.isGpsEnable(this)) {//如果GPS定位不可用则提醒用户开启GPS功能
            openGpsDialog();
        }
        // The marker descriptors must exist before any load callback runs, since those callbacks
        // pass them straight to MarkerOptions.icon.
        loadMarkerView();

        // Returning true consumes every touch on the station panel so it does not reach the map
        // below; a press removes all three route lines before the panel animation starts.
        parentBikePoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (walkPolyline != null) {
                        walkPolyline.remove();
                    }
                    if (bikePolyline != null) {
                        bikePolyline.remove();
                    }
                    if (polyline != null) {
                        polyline.remove();
                    }
                    MyUtil.initViewDownAnimation(parentBikePoint, true, false);
                }
                return true;
            }
        });
        // Same handling for the vehicle panel: touches are consumed, and a press clears the route
        // lines before its animation.
        parentBike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (walkPolyline != null) {
                        walkPolyline.remove();
                    }
                    if (bikePolyline != null) {
                        bikePolyline.remove();
                    }
                    if (polyline != null) {
                        polyline.remove();
                    }
                    MyUtil.initViewDownAnimation(parentBike, true, false);
                }
                return true;
            }
        });
    }

    /**
     * Shared marker icons built once by loadMarkerView and reused for every matching marker: the
     * forbidden-area icon, the red-packet icon and the four battery levels chosen in
     * getNearCarSuccess.
     */
    private BitmapDescriptor bitDNoStop;
    private BitmapDescriptor bitDRedPack;
    private BitmapDescriptor bitDNoCarEle;
    private BitmapDescriptor bitDLowCarEle;
    private BitmapDescriptor bitDHalfCarEle;
    private BitmapDescriptor bitDFullCarEle;

    /**
     * 加载地图maker view
     */
    private void loadMarkerView() {
        // Each layout is inflated with no parent and rendered into a BitmapDescriptor, so one
        // descriptor can back any number of markers.
        View noStopView = LayoutInflater.from(this).inflate(R.layout.over_nostop_point, null);
        bitDNoStop = BitmapDescriptorFactory.fromView(noStopView);
        View redPackView = LayoutInflater.from(this).inflate(R.layout.over_redcarpacket_point, null);
        bitDRedPack = BitmapDescriptorFactory.fromView(redPackView);
        View noCarView = LayoutInflater.from(this).inflate(R.layout.no_car_eletric, null);
        bitDNoCarEle = BitmapDescriptorFactory.fromView(noCarView);

        View lowCarView = LayoutInflater.from(this).inflate(R.layout.low_car_eletric, null);
        View halfCarView = LayoutInflater.from(this).inflate(R.layout.half_car_eletric, null);
        // The full-battery icon is drawn from the over_green_point layout, the other levels from
        // their own layouts.
        View fullCarView = LayoutInflater.from(this).inflate(R.layout.over_green_point, null);

        bitDLowCarEle = BitmapDescriptorFactory.fromView(lowCarView);
        bitDHalfCarEle = BitmapDescriptorFactory.fromView(halfCarView);
        bitDFullCarEle = BitmapDescriptorFactory.fromView(fullCarView);
    }


    /**
     * 初始化地图
     */
    private void initMap() {
        // aMap is fetched only once; a repeated initMap call reuses it but still reapplies the
        // settings and listeners below.
        if (aMap == null) {
            aMap = mapview.getMap();
        }
        //控制地图旋转和倾斜是否可用
        UiSettings uiSettings = aMap.getUiSettings();
        // Tilt, rotation and the zoom buttons are turned off, so users can only pan and pinch-zoom
        // the map.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);

        MyLocationStyle myLocationStyle;
        // Stroke and fill colours with alpha 0 make the accuracy circle around the location dot
        // invisible while the dot itself is still drawn.
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        // The on-map location dot is enabled here separately from the AMapLocationClient that
        // feeds onLocationChanged and the current coordinates.
        aMap.setMyLocationEnabled(true);

        // The marker, info-window, info-window click and map click handlers are the fields
        // declared at the end of this class.
        aMap.setOnMarkerClickListener(markerClickListener);// 设置点击marker事件监听器
        aMap.setInfoWindowAdapter(infoWindowAdapter);// 设置自定义InfoWindow样式
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);// 设置点击infoWindow事件监听器
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A finished move whose zoom differs from the last recorded one only records the
                // new zoom; data reloads only when a move ends at the same zoom, i.e. a pan.
                // Example: starting from 18, a pinch to 17 records 17 without loading, and a
                // following pan at 17 reloads.
                if (checkZoomValue != cameraPosition.zoom) {
                    checkZoomValue = cameraPosition.zoom;
                } else {
                    // No reload while either bottom panel is open, so overlays under an open
                    // station or vehicle panel stay in place; latLng becomes the new camera centre
                    // used later by the mode buttons.
                    if (parentBikePoint.getVisibility() == View.GONE && parentBike.getVisibility() == View.GONE) {
                        latLng = cameraPosition.target;
                        // TOPTYPE 3 clears both electric and bicycle overlays before asking for
                        // nearby bicycles; otherwise Constant.TYPE picks the station request (1)
                        // or the roadside vehicle request (2), and any other TYPE value loads
                        // nothing.
                        if (TOPTYPE == 3) {
                            if (!checkBikeAction) {
                                clearAllMarker();
                                clearBikeMarkers();
                                mPresenter.getNearBike(cameraPosition.target);
                            }
                        } else {
                            if (Constant.TYPE == 1) {
                                if (!checkNetAction) {
                                    //空地
                                    clearAllMarker();
                                    mPresenter.getStation(cameraPosition.target);
                                }
                            } else if (Constant.TYPE == 2) {
                                //路面
                                if (!checkCarAction) {
                                    clearAllMarker();
                                    mPresenter.getNearCar(cameraPosition.target);
                                }
                            }
                        }
                    }
                }
            }
        });//对地图视图的改变进行监听
        // One RouteSearch instance serves every walking-route query started from the info windows.
        routeSearch = new RouteSearch(this);
        // The update check starts here; a non-null reply reaches updateAppSuccess, which shows the
        // update dialog.
        mPresenter.updateApp();
    }

    /**
     * 6.0以上权限判断
     */
    private void checkLocationPerssions() {
        // Below API 23 permissions are granted at install, so location starts at once; from API 23
        // coarse location must be granted at runtime and is requested with code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }

    }

    /**
     * 初始化定位
     */
    private void startLocation() {
        // The location client is built on the application context so it does not hold this
        // activity. A client started before is stopped first, so only one runs.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();//初始化定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息
        // Continuous mode together with the 2000 ms interval below keeps onLocationChanged firing,
        // which refreshes currentLat and currentLng on each successful fix.
        mLocationOption.setOnceLocation(false);//设置是否只定位一次
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * 标记已不是第一次使用app
     */
    private void setTarget() {
        // Written on every initData run, so any later read of isFirstIn in the FirstInfo
        // preferences sees false once this screen has opened.
        SharedPreferences.Editor editor = getSharedPreferences("FirstInfo", MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.apply();
    }

    @Override
    protected void initData() {
        super.initData();
        setTarget();//标记第一次使用app
        // The startup requests wait until the map has loaded, so location, unread count, ride
        // check, ads and re-login only begin when aMap can draw their results.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // startLocation runs first without a permission check; when checkLocationPerssions
                // then finds the permission granted, it starts location a second time and the new
                // client replaces the first.
                startLocation();
                checkLocationPerssions();
                getUnreadNumber();
                // checkFirstUsing(3, …) is answered by getCheckUsingFirstSuccess, which only
                // restyles the toggle and scan icon; the scan button instead sends checkUsing(1,
                // …), whose reply opens ride or payment screens.
                mPresenter.checkFirstUsing(3, spUtils.getString("member_id"));
                // Ad slot "2" feeds the popup dialog through getAdSuccess, and slot "3" feeds the
                // top banner through getTopAdSuccess.
                mPresenter.getAd("2");
                mPresenter.getTopAd("3");
                // Re-login sends the stored member_id and a device id from MyUtil.getUniqueId;
                // success refreshes the stored profile and tokens, and failure code 1002 sends the
                // user to login.
                mPresenter.loginAgain(spUtils.getString("member_id"), MyUtil.getUniqueId(MainActivity.this));
            }
        });
    }

    /**
     * 获取所有的点点
     *
     * @param mbikePointList
     */
    @Override
    public void getStationSuccess(List<CarPointResponse> mbikePointList) {
        // A null list leaves the map untouched; otherwise both empty-state views are hidden, even
        // when the list is empty.
        if (mbikePointList != null) {
            emptycarview.setVisibility(View.GONE);
            emptystationview.setVisibility(View.GONE);

            // Only the route lines and the tracked single polygons are removed here; the grouped
            // overlays are cleared by the camera listener and the mode buttons before they send
            // the request.
            if (walkPolyline != null) { //点击线先消失
                walkPolyline.remove();
            }
            if (polyline != null) { //点击线先消失
                polyline.remove();
            }
            if (bikePolyline != null) { //点击线先消失
                bikePolyline.remove();
            }

            if (redPolygon != null) { //先清除多边形
                redPolygon.remove();
            }
            if (greenPolygon != null) { //先清除多边形
                greenPolygon.remove();
            }

            // The previous list is emptied before the field takes the new reference.
            if (this.mbikePointList != null) {
                this.mbikePointList.clear();
            }
            this.mbikePointList = mbikePointList;

            int size = mbikePointList.size();
            for (int i = 0; i < size; i++) {
                // fixed_type "1" areas are drawn as polygons and "0" areas as circles; any other
                // value draws nothing for that entry.
                if ("1".equals(mbikePointList.get(i).fixed_type)) {//1:多边形 0:圆形

                    List<LatLng> list = new ArrayList<>();
                    list.clear();
                    List<CarPointResponse.GfixedPathBean> gfixed_path = mbikePointList.get(i).gfixed_path;
                    if (gfixed_path.size() > 0) {
                        for (int j = 0; j < gfixed_path.size(); j++) {
                            list.add(new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng()));
                        }
                        // Appending the first vertex closes the ring for the outline polyline: a
                        // 4-vertex area yields 5 points, the last one equal to the first. An empty
                        // path draws nothing for that area, marker included.
                        list.add(new LatLng(gfixed_path.get(0).getLat(),
                                gfixed_path.get(0).getLng()));

                        // is_forbid "1" gets a red fill at alpha 36, a thin dashed red outline and
                        // a nostop marker at glat/glng; any other value gets the green fill, the
                        // thicker green outline and a count marker.
                        if ("1".equals(mbikePointList.get(i).is_forbid)) {
                            redPolygon = aMap.addPolygon(new PolygonOptions()
                                    .addAll(list)
                                    .fillColor(Color.argb(36, 255, 0, 0))
                                    .strokeColor(Color.argb(0, 0, 0, 0)));//两种颜色的透明度一样
                            mPolygonList.add(redPolygon);
                            Polyline polyline = aMap.addPolyline(new PolylineOptions()
                                    .addAll(list)
                                    .width(4)
                                    .setDottedLine(true)
                                    .color(Color.RED)
                            );
                            mPolylineList.add(polyline);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(mbikePointList.
                                    get(i).glat, mbikePointList.get(i).glng))
                                    .title("").icon(bitDNoStop);
                            Marker marker = aMap.addMarker(markerOptions);
                            // Forbidden-area markers go into mAllCarMarker with snippet nostop,
                            // and getInfoWindow answers that snippet by hiding both panels without
                            // opening a bubble.
                            mAllCarMarker.add(marker);
                            marker.setSnippet("nostop");
                        } else {
                            //绿色的多边形
                            Polygon polygon = aMap.addPolygon(new PolygonOptions()
                                    .addAll(list)
                                    .fillColor(Color.argb(36, 0, 216, 176))
                                    .strokeColor(Color.argb(0, 0, 0, 0)));//两种颜色的透明度一样
                            mPolygonList.add(polygon);
                            Polyline polyline = aMap.addPolyline(new PolylineOptions()
                                    .addAll(list)
                                    .width(8)
                                    .setDottedLine(true)
                                    .color(Color.rgb(0, 216, 176))
                            );
                            mPolylineList.add(polyline);

                            // Each station marker gets its own inflated icon because the count
                            // differs per station; vehicle_number is parsed as a decimal string,
                            // and counts above 9 show as "9+" (12 gives "9+", 7 gives "7").
                            View view = LayoutInflater.from(this).inflate(R.layout.over_elecar_point, null);
                            TextView number = (TextView) view.findViewById(R.id.station_number_blue_dot);
                            if (Integer.parseInt(mbikePointList.get(i).vehicle_number) > 9) {
                                number.setText("9+");
                            } else {
                                number.setText(mbikePointList.get(i).vehicle_number + "");
                            }
                            BitmapDescriptor bitDCarEle = BitmapDescriptorFactory.fromView(view);
                            // Station markers sit at lat/lng and carry their CarPointResponse,
                            // which the Station info-window branch casts back from the marker
                            // object.
                            MarkerOptions markerOption = new MarkerOptions()
                                    .position(new LatLng(mbikePointList.get(i).lat, mbikePointList.get(i).lng))
                                    .title("").icon(bitDCarEle);
                            Marker marker = aMap.addMarker(markerOption);
                            mStationCarMarker.add(marker);
                            marker.setSnippet("Station");
                            marker.setObject(mbikePointList.get(i));
                        }
                    }
                } else if ("0".equals(mbikePointList.get(i).fixed_type)) {
                    // Circle areas are centred on blat/blng with network_range as the radius,
                    // which AMap reads in metres; mCircleList lets clearAllMarker remove them.
                    int network_range = mbikePointList.get(i).network_range;
                    mCircleList.add(aMap.addCircle(new CircleOptions().center(new LatLng(mbikePointList.
                            get(i).blat, mbikePointList.get(i).blng))
                            .radius(network_range)
                            .fillColor(Color.argb(30, 0, 216, 176))
                            .strokeWidth(4)
                            .strokeColor(Color.argb(30, 0, 216, 176))));
                }
            }
        }
    }

    @Override
    public void getStationFailed(String msg) {
        // A station failure shows the station empty view and hides the vehicle one; the overlays
        // already on the map stay as they were.
        emptycarview.setVisibility(View.GONE);
        emptystationview.setVisibility(View.VISIBLE);
    }

    @Override
    public void getBikeStationSuccess(BikePointsResponse bikePointsResponse) {
        // A null reply changes nothing; otherwise route lines and the single tracked polygons are
        // removed before the network areas and nearby bicycles are drawn.
        if (bikePointsResponse != null) {
            if (walkPolyline != null) { //点击线先消失
                walkPolyline.remove();
            }
            if (bikePolyline != null) { //点击线先消失
                bikePolyline.remove();
            }
            if (polyline != null) { //点击线先消失
                polyline.remove();
            }

            if (redPolygon != null) { //先清除多边形
                redPolygon.remove();
            }
            if (bikeredPolygon != null) { //先清除多边形
                bikeredPolygon.remove();
            }
            if (greenPolygon != null) { //先清除多边形
                greenPolygon.remove();
            }
            // mBikeList is emptied even though this reply does not refill it, so the roadside
            // vehicle list is gone after any bicycle load.
            if (mBikeList != null) {
                mBikeList.clear();
            }
            // Network areas use the same ring and colour rules as getStationSuccess but go into
            // the bicycle lists; the one exception is bicycle-station markers, which are kept in
            // mStationCarMarker.
            List<BikePointsResponse.NetworkBean> network = bikePointsResponse.getNetwork();
            if (network.size() > 0) {
                for (int i = 0; i < network.size(); i++) {
                    if ("1".equals(network.get(i).getFixed_type())) {//1:多边形 0:圆形

                        List<LatLng> list = new ArrayList<>();
                        list.clear();
                        List<BikePointsResponse.NetworkBean.GfixedPathBean> gfixed_path = network.get(i).getGfixed_path();
                        if (gfixed_path.size() > 0) {
                            for (int j = 0; j < gfixed_path.size(); j++) {
                                list.add(new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng()));
                            }
                            list.add(new LatLng(gfixed_path.get(0).getLat(),
                                    gfixed_path.get(0).getLng()));

                            if ("1".equals(network.get(i).getIs_forbid())) {
                                // Forbidden bike areas go into bikeredPolygon and mBikePolygonList,
                                // with their outline in mBikePolylineList and their marker in
                                // mAllCarMarker. Clearing bike mode therefore needs both
                                // clearAllMarker and clearBikeMarkers, as the bike camera path and
                                // the mode buttons do.
                                bikeredPolygon = aMap.addPolygon(new PolygonOptions()
                                        .addAll(list)
                                        .fillColor(Color.argb(36, 255, 0, 0))
                                        .strokeColor(Color.argb(0, 0, 0, 0)));//两种颜色的透明度一样
                                mBikePolygonList.add(bikeredPolygon);
                                Polyline polyline = aMap.addPolyline(new PolylineOptions()
                                        .addAll(list)
                                        .width(4)
                                        .setDottedLine(true)
                                        .color(Color.RED)
                                );
                                mBikePolylineList.add(polyline);
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(new LatLng(network.
                                        get(i).getGlat(), network.get(i).getGlng()))
                                        .title("").icon(bitDNoStop);
                                Marker marker = aMap.addMarker(markerOptions);
                                mAllCarMarker.add(marker);
                                marker.setSnippet("nostop");
                            } else {
                                //绿色的多边形
                                Polygon polygon = aMap.addPolygon(new PolygonOptions()
                                        .addAll(list)
                                        .fillColor(Color.argb(36, 0, 216, 176))
                                        .strokeColor(Color.argb(0, 0, 0, 0)));//两种颜色的透明度一样
                                mBikePolygonList.add(polygon);
                                Polyline polyline = aMap.addPolyline(new PolylineOptions()
                                        .addAll(list)
                                        .width(8)
                                        .setDottedLine(true)
                                        .color(Color.rgb(0, 216, 176))
                                );
                                mBikePolylineList.add(polyline);

                                // Bicycle stations read getVehicle_number as an int (12 gives
                                // "9+") and place their marker at glat/glng with snippet
                                // bikeStation, which the bikeStation info-window branch reads
                                // back.
                                View view = LayoutInflater.from(this).inflate(R.layout.over_elecar_point, null);
                                TextView number = (TextView) view.findViewById(R.id.station_number_blue_dot);
                                if (network.get(i).getVehicle_number() > 9) {
                                    number.setText("9+");
                                } else {
                                    number.setText(network.get(i).getVehicle_number() + "");
                                }
                                BitmapDescriptor bitDCarEle = BitmapDescriptorFactory.fromView(view);
                                MarkerOptions markerOption = new MarkerOptions()
                                        .position(new LatLng(network.get(i).getGlat(), network.get(i).getGlng()))
                                        .title("").icon(bitDCarEle);
                                Marker marker = aMap.addMarker(markerOption);
                                mStationCarMarker.add(marker);
                                marker.setSnippet("bikeStation");
                                marker.setObject(network.get(i));
                            }
                        }
                    }
                }
            }

            // Each nearby bicycle becomes a marker with snippet bike that carries its NearbyBean;
            // the vehicle empty view shows only when this list is empty.
            List<BikePointsResponse.NearbyBean> nearby = bikePointsResponse.getNearby();
            if (nearby.size() > 0) {
                for (int i = 0; i < nearby.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.bike_point, null);
                    BitmapDescriptor bitDCarEle = BitmapDescriptorFactory.fromView(view);
                    MarkerOptions markerOption = new MarkerOptions()
                            .position(new LatLng(nearby.get(i).getGlat(), nearby.get(i).getGlng()))
                            .title("").icon(bitDCarEle);
                    Marker marker = aMap.addMarker(markerOption);
                    mBikeMarker.add(marker);
                    marker.setSnippet("bike");
                    marker.setObject(nearby.get(i));
                }
                emptycarview.setVisibility(View.GONE);
            } else {
                emptycarview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed bicycle load changes nothing on screen: the empty views and the existing overlays
     * stay as they were.
     */
    @Override
    public void getBikeStationFailed(String msg) {

    }

    /**
     * 清除全部标记
     */
    private void clearBikeMarkers() {
        // Each bicycle group is removed from the map before its list is emptied, and an empty list
        // is skipped.
        if (mBikeMarker.size() > 0) {
            for (Marker marker : mBikeMarker) {
                marker.remove();
            }
            mBikeMarker.clear();
        }
        if (mBikePolylineList.size() > 0) {
            for (Polyline polyline : mBikePolylineList) {
                polyline.remove();
            }
            mBikePolylineList.clear();
        }
        if (mBikePolygonList.size() > 0) {
            for (Polygon polygon : mBikePolygonList) {
                polygon.remove();
            }
            mBikePolygonList.clear();
        }
    }

    /**
     * 首页广告
     *
     * @param mResponses
     */
    @Override
    public void getAdSuccess(List<AdResponse> mResponses) {
        // URLs are collected in list order, so gallery position i matches mResponses.get(i) in the
        // click handler; any exception during setup is printed and swallowed.
        try {
            if (mResponses != null && mResponses.size() > 0) {
                String[] imageUrls = new String[mResponses.size()];
                for (int i = 0; i < mResponses.size(); i++) {
                    imageUrls[i] = mResponses.get(i).getPicture();
                }
                loadBanner(mResponses, imageUrls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTopAdSuccess(List<AdResponse> mResponses) {
        // Same collection for the top banner; the list order keeps banner positions aligned with
        // the ads used in the click handler.
        try {
            if (mResponses != null && mResponses.size() > 0) {
                String[] imageUrls = new String[mResponses.size()];
                for (int i = 0; i < mResponses.size(); i++) {
                    imageUrls[i] = mResponses.get(i).getPicture();
                }
                loadTopBanner(mResponses, imageUrls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a popup that outside taps do not dismiss; its close button dismisses it and stops the
     * gallery timer.
     */
    private void loadBanner(final List<AdResponse> mResponses, String[] imageUrls) {
        AlertDialog.Builder bd = new AlertDialog.Builder(this, R.style.RcDialogs);
        View view = LayoutInflater.from(this).inflate(R.layout.ad_dialog, null);
        final AlertDialog delialog = bd.create();
        delialog.setView(view);
        delialog.setCanceledOnTouchOutside(false);//不可手动取消（点击外部区域）
        delialog.show();
        final CustomGalleryView vpSlideShow = (CustomGalleryView) view.findViewById(R.id.vp_slide_show);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.viewGroup);
        Button close = (Button) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delialog.dismiss();
                if (vpSlideShow != null) {
                    vpSlideShow.stopTimer();
                }
            }
        });

        // With at least one URL the indicator row shows and the gallery starts; a click at
        // position p opens WebViewActivity with that ad's title and link.
        if (imageUrls.length < 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            vpSlideShow.start(MainActivity.this, imageUrls,
                    null, 2000, linearLayout, R.drawable.green_dot, R.drawable.gray_dot);
            vpSlideShow.setCustomGalleryOnItemClickListener(new CustomGalleryView.CustomGalleryOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", "ad")
                            .putExtra("titles", mResponses.get(position).getTitle())
                            .putExtra("url", mResponses.get(position).getLink_url()));
                }
            });
        }
    }

    private void loadTopBanner(final List<AdResponse> mResponses, String[] imageUrls) {
        // Zero URLs hide the bar, exactly one only makes the group visible without starting the
        // gallery, and two or more show the bar, start the gallery and wire the close button.
        if (imageUrls.length < 1) {
            topViewGroup.setVisibility(View.GONE);
        } else if (imageUrls.length == 1) {
            topViewGroup.setVisibility(View.VISIBLE);
        } else if (imageUrls.length < 0) {//如果没有广告信息，隐藏头部广告栏
            topViewGroup.setVisibility(View.GONE);
            customtopgalleryview.setVisibility(View.GONE);
            topViewGroup.setVisibility(View.GONE);
        } else { //显示头部广告栏
            topClose.setVisibility(View.VISIBLE);
            customtopgalleryview.setVisibility(View.VISIBLE);
            topViewGroup.setVisibility(View.VISIBLE);
            customtopgalleryview.start(MainActivity.this, imageUrls,
                    null, 2000, topViewGroup, R.drawable.green_dot, R.drawable.gray_dot);
            customtopgalleryview.setCustomGalleryOnItemClickListener(new CustomGalleryView.CustomGalleryOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    startActivity(new Intent(MainActivity.this, WebViewActivity.class).putExtra("type", "ad")
                            .putExtra("titles", mResponses.get(position).getTitle())
                            .putExtra("url", mResponses.get(position).getLink_url()));
                }
            });

            // This listener replaces the one set on topClose in findView; both hide the same three
            // views.
            topClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topClose.setVisibility(View.GONE);
                    customtopgalleryview.setVisibility(View.GONE);
                    topViewGroup.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 获取附近单车
     *
     * @param list
     */
    @Override
    public void getNearCarSuccess(List<BikeModel> list) {
        // Markers are added inside the try block, so an exception stops the loop and leaves the
        // markers added so far on the map.
        if (list != null) {
            try {
                emptycarview.setVisibility(View.GONE);
                emptystationview.setVisibility(View.GONE);

                if (walkPolyline != null) { //点击线先消失
                    walkPolyline.remove();
                }
                if (bikePolyline != null) { //点击线先消失
                    bikePolyline.remove();
                }
                if (polyline != null) { //点击线先消失
                    polyline.remove();
                }
                if (redPolygon != null) { //先清除多边形
                    redPolygon.remove();
                }
                if (greenPolygon != null) { //先清除多边形
                    greenPolygon.remove();
                }

                if (mBikeList != null) {
                    mBikeList.clear();
                }
                mBikeList = list;
                int battery = 0;
                for (int i = 0; i < mBikeList.size(); i++) {
                    battery = mBikeList.get(i).battery;
                    // red_packet "1" wins over battery; otherwise battery picks the icon: up to 30
                    // no-battery, 31–49 low, 50–79 half, 80 and above full. Example: 45 fails the
                    // first test, passes 30 < 45 < 50 and gets bitDLowCarEle.
                    if ("1".equals(mBikeList.get(i).red_packet)) {//红包车
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(mBikeList.
                                get(i).glat, mBikeList.get(i).glng))
                                .title("").icon(bitDRedPack);
                        Marker marker = aMap.addMarker(markerOptions);
                        mAllCarMarker.add(marker);
                        // Every vehicle marker uses snippet Car and carries its BikeModel, which
                        // the Car info-window branch reads for battery, range and number.
                        marker.setSnippet("Car");
                        marker.setObject(mBikeList.get(i));
                    } else if (battery <= 30) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(mBikeList.
                                get(i).glat, mBikeList.get(i).glng))
                                .title("").icon(bitDNoCarEle);
                        Marker marker = aMap.addMarker(markerOptions);
                        mAllCarMarker.add(marker);
                        marker.setSnippet("Car");
                        marker.setObject(mBikeList.get(i));
                    } else if (battery > 30 && battery < 50) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(mBikeList.
                                get(i).glat, mBikeList.get(i).glng))
                                .title("").icon(bitDLowCarEle);
                        Marker marker = aMap.addMarker(markerOptions);
                        mAllCarMarker.add(marker);
                        marker.setSnippet("Car");
                        marker.setObject(mBikeList.get(i));
                    } else if (battery >= 50 && battery < 80) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(mBikeList.
                                get(i).glat, mBikeList.get(i).glng))
                                .title("").icon(bitDHalfCarEle);
                        Marker marker = aMap.addMarker(markerOptions);
                        mAllCarMarker.add(marker);
                        marker.setSnippet("Car");
                        marker.setObject(mBikeList.get(i));
                    } else if (battery >= 80) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(mBikeList.
                                get(i).glat, mBikeList.get(i).glng))
                                .title("").icon(bitDFullCarEle);
                        Marker marker = aMap.addMarker(markerOptions);
                        mAllCarMarker.add(marker);
                        marker.setSnippet("Car");
                        marker.setObject(mBikeList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getNearCarFailed(String msg) {
        // A vehicle failure shows the vehicle empty view and hides the station one; existing
        // overlays stay.
        emptystationview.setVisibility(View.GONE);
        emptycarview.setVisibility(View.VISIBLE);
    }

    /**
     * Closed ring of the most recent area border drawn by getAreaSuccess.
     */
    private List<LatLng> mAreaPoints = new ArrayList<>();

    /**
     * 判断是否在服务区
     * <p>
     * area_id 区域id
     * is_tips 提醒状态 1:有提醒 0:无提醒
     *
     * @param list
     */
    @Override
    public void getAreaSuccess(List<MainAreaModel> list) {
        // Each area overwrites the stored area id and is_tips, so with several areas the last
        // area's values remain; a null list writes "0" under area_id in spUtils, and an empty list
        // changes nothing.
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    List<LatLng> postlist = new ArrayList<>();
                    SharedUtil.setArea(list.get(i).area_id);
                    spUtils.put("is_tips", list.get(i).is_tips);
                    List<MainAreaModel.GfixedPathBean> gfixed_path = list.get(i).gfixed_path;
                    if (gfixed_path.size() > 0) {
                        for (int j = 0; j < gfixed_path.size(); j++) {
                            postlist.add(new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng()));
                        }
                        postlist.add(new LatLng(gfixed_path.get(0).getLat(),
                                gfixed_path.get(0).getLng()));
                        // mAreaPoints ends up as the ring of the last area that has a non-empty
                        // path.
                        mAreaPoints = postlist;

                        // The border is a width-14 textured polyline that no overlay list tracks,
                        // so each call to this method adds another border line on top.
                        aMap.addPolyline(new PolylineOptions()
                                .addAll(mAreaPoints)
                                .width(14)
                                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.area_img))
                        );
                    }
                }
            }
        } else { //区域内无车
            spUtils.put("area_id", "0");
        }
    }

    //获取未读消息数量
    @Override
    public void getUnreadNumberSuccess(UnReadNumberResponse unReadNumberResponse) {
        if (unReadNumberResponse != null) {
            // A positive count sets the launcher badge to that number and shows the button; zero
            // or less removes both.
            if (unReadNumberResponse.getUnread_number() > 0) {
                BadgerUtils.addBadger(this, unReadNumberResponse.getUnread_number());
                unreadMsg.setVisibility(View.VISIBLE);
            } else {
                BadgerUtils.removeCount(MainActivity.this);
                unreadMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getCheckUsingFirstSuccess(CheckUsingResponse checkUsingResponse) {
        // Restyles the toggle to match the vehicle type in use (type 1 like bike_btn, type 2 like
        // ebike_btn) and sets the scan icon, without changing TOPTYPE, overlays or screens;
        // exceptions are printed.
        if (checkUsingResponse != null) {
            try {
                if (checkUsingResponse.getType_id() == 1) {//自行车
                    mainNav.setVisibility(View.GONE);
                    ebike.setBackgroundResource(R.drawable.ebike_shape_sel);
                    bike.setBackgroundResource(R.drawable.bike_shape_sel);
                    ebike.setTextColor(getResColor(R.color.white));
                    bike.setTextColor(getResColor(R.color.green));
                    // Status 1 and 2 both show the ridings icon, 3 shows the payment icon, and any
                    // other value leaves the icon as it is.
                    switch (checkUsingResponse.getVehicle_status()) {
                        case 1://1行驶中
                            scan.setImageResource(R.mipmap.ridings);
                            break;
                        case 2://2待支付
                            scan.setImageResource(R.mipmap.ridings);
                            break;
                        case 3://3已支付
                            scan.setImageResource(R.mipmap.payment);
                            break;
                        default:
                            break;
                    }

                } else if (checkUsingResponse.getType_id() == 2) {//电单车
                    mainNav.setVisibility(View.VISIBLE);
                    ebike.setBackgroundResource(R.drawable.ebike_shape);
                    bike.setBackgroundResource(R.drawable.bike_shape);
                    ebike.setTextColor(getResColor(R.color.green));
                    bike.setTextColor(getResColor(R.color.white));
                    switch (checkUsingResponse.getVehicle_status()) {
                        case 1://1行驶中
                            scan.setImageResource(R.mipmap.ridings);
                            break;
                        case 2://2待支付
                            scan.setImageResource(R.mipmap.ridings);
                            break;
                        case 3://3已支付
                            scan.setImageResource(R.mipmap.payment);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getCheckUsingSuccess(CheckUsingResponse checkUsingResponse) {
        // Answer to the scan button's checkUsing(1, …) request: an order already in progress opens
        // its screen, while the scanner itself opens only from getCheckUsingFailed.
        if (checkUsingResponse != null) {
            try {
                // 1、单车 2、电单车
                if (checkUsingResponse.getType_id() == 1) {
                    // Type 1: status 1 and 2 open BikeRidingActivity with vehicle_id, order_id and
                    // number; status 3 opens RidingPriceActivity; any other status does nothing.
                    switch (checkUsingResponse.getVehicle_status()) {
                        case 1://1行驶中
                            scan.setImageResource(R.mipmap.ridings);
                            Intent intent = new Intent(this, BikeRidingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("vehicle_id", checkUsingResponse.getVehicle_id());
                            bundle.putString("order_id", checkUsingResponse.getOrder_id());
                            bundle.putString("number", checkUsingResponse.getNumber());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case 2://2待支付
                            scan.setImageResource(R.mipmap.ridings);
                            Intent intent1 = new Intent(this, BikeRidingActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("vehicle_id", checkUsingResponse.getVehicle_id());
                            bundle1.putString("order_id", checkUsingResponse.getOrder_id());
                            bundle1.putString("number", checkUsingResponse.getNumber());
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                            break;
                        case 3://3已支付
                            scan.setImageResource(R.mipmap.payment);
                            // The price screen receives the run time as "time", the order id as
                            // "id", the type id as an int and the vehicle number.
                            Intent bikePriceIntent = new Intent(this, RidingPriceActivity.class);
                            Bundle bikePriceBundle = new Bundle();
                            bikePriceBundle.putString("time", checkUsingResponse.getRun_time());
                            bikePriceBundle.putString("id", checkUsingResponse.getOrder_id());
                            bikePriceBundle.putInt("typeid", checkUsingResponse.getType_id());
                            bikePriceBundle.putString("number", checkUsingResponse.getNumber());
                            bikePriceIntent.putExtras(bikePriceBundle);
                            startActivity(bikePriceIntent);
                            break;
                        default:
                            break;
                    }

                } else if (checkUsingResponse.getType_id() == 2) {
                    // Type 2 follows the same status split but opens RidingActivity and also
                    // passes vehicle_status as a string, e.g. "1".
                    switch (checkUsingResponse.getVehicle_status()) {
                        case 1://1行驶中
                            scan.setImageResource(R.mipmap.ridings);
                            Intent intent = new Intent(this, RidingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("vehicle_id", checkUsingResponse.getVehicle_id());
                            bundle.putString("order_id", checkUsingResponse.getOrder_id());
                            bundle.putString("number", checkUsingResponse.getNumber());
                            bundle.putString("vehicle_status", checkUsingResponse.getVehicle_status() + "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case 2://2待支付
                            scan.setImageResource(R.mipmap.ridings);
                            Intent intent1 = new Intent(this, RidingActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("vehicle_id", checkUsingResponse.getVehicle_id());
                            bundle1.putString("order_id", checkUsingResponse.getOrder_id());
                            bundle1.putString("number", checkUsingResponse.getNumber());
                            bundle1.putString("vehicle_status", checkUsingResponse.getVehicle_status() + "");
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                            break;
                        case 3://3已支付
                            scan.setImageResource(R.mipmap.payment);
                            Intent carPriceIntent = new Intent(this, RidingPriceActivity.class);
                            Bundle carPriceBundle = new Bundle();
                            carPriceBundle.putString("time", checkUsingResponse.getRun_time());
                            carPriceBundle.putString("id", checkUsingResponse.getOrder_id());
                            carPriceBundle.putInt("typeid", checkUsingResponse.getType_id());
                            carPriceBundle.putString("number", checkUsingResponse.getNumber());
                            carPriceIntent.putExtras(carPriceBundle);
                            startActivity(carPriceIntent);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCheckUsingFailed(int code) {
        // Only code 1001 opens CaptureActivity, passing the last fix (0.0/0.0 before the first
        // one); other codes do nothing.
        if (code == 1001) {
            Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", currentLat);
            bundle.putDouble("lng", currentLng);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /*
       再次登陆失败返回code==1002,重新跳转登陆界面
      */
    @Override
    public void getLoginAgainFailed(int code, String msg) {
        // Code 1002 toasts the server message, clears every value in spUtils and opens the login
        // screen through JumpActivitys; other codes are ignored.
        if (code == 1002) {
            ToastUtil.showToast(msg);
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }

    @Override
    public void getCheckUsingLoginFailed(int code, String msg) {
        // Same 1002 handling as getLoginAgainFailed, except that the login screen is opened
        // through JumpKillActivitys.
        if (code == 1002) {
            ToastUtil.showToast(msg);
            spUtils.clear();
            JumpKillActivitys(LoginActivity.class);
        }
    }

    @Override
    public void updateAppSuccess(final UpdateResponse updateResponse) {
        // The dialog receives the title, explanation and getIsUpdate; confirming dismisses it and
        // downloads from getStoreUrl, and cancelling only dismisses it.
        if (updateResponse != null) {
            UpdateAppDialog.createUpdateAppDialog(this, updateResponse.getTitle(), updateResponse.
                    getExplain(), updateResponse.getIsUpdate(), new OnAskDialogCallBack() {
                @Override
                public void onokey(Dialog dialog) {
                    dialog.dismiss();
                    update(updateResponse.getStoreUrl());
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void updateAppFailed(String msg) {

    }

    /*
     * 下载新版本
     */
    private void update(String apkpath) {
        LogUtils.e("apkpath==" + apkpath);

        // The progress dialog is created lazily and reused; dismissDialog sets it to null, so the
        // next update builds a new one.
        if (downloadProssDialog == null) {
            downloadProssDialog = new DownloadProssDialog(this, R.style.RcDialog);
        }
        downloadProssDialog.show();
        downloadProssDialog.setProgress(0, "连接服务器中,请等待...");

        // The service is both started and bound: starting keeps it running on its own, and binding
        // delivers the LocalBinder that listenProgress polls.
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("com.obranix.yixing.service.action.UPDATE_APK");
        intent.putExtra("com.obranix.yixing.service.extra.APK_PATH", apkpath);
        startService(intent);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Binding callback: on connect it keeps the service and its binder and starts polling; on
     * disconnect only downloadService is cleared, and localBinder stays set.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { //Activity和Service绑定的时候
            downloadService = ((DownloadService.LocalBinder) service).getService();
            localBinder = (DownloadService.LocalBinder) service;
            //每隔0.1秒查询下载进度
            listenProgress();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    DownloadService downloadService;
    DownloadService.LocalBinder localBinder;

    private DownloadProssDialog downloadProssDialog;

    /**
     * Last progress read from the binder: 0–99 means downloading, 100 or more finished, and -100
     * failed.
     */
    private int progress;
    /**
     * Second stop condition for the polling stream; it is set to false once progress reaches 100.
     */
    boolean pollingProgress = true;


    /**
     * 设置进度
     */
    void listenProgress() {
        // Polls the bound service every 100 ms. interval runs on RxJava's computation scheduler,
        // so takeWhile reads progress off the main thread. observeOn moves onNext to the main
        // thread, where the dialog is updated. The stream ends once progress exceeds 100 or
        // pollingProgress is cleared.
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .takeWhile(new Func1<Long, Boolean>() {
                    // Checked on each tick before anything is emitted; the first tick where this
                    // is false completes the stream and triggers onCompleted.
                    @Override
                    public Boolean call(Long newEvent) {
                        return localBinder.getProgress() <= 100 && pollingProgress;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.e(localBinder.getDownloadExceptionInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("onError==" + e.toString());
                    }

                    @Override
                    public void onNext(Object event) {
                        progress = localBinder.getProgress();
                        // 0 to 99 updates the dialog. 100 or more clears pollingProgress, so takeWhile
                        // ends the stream on the next tick, and closes the dialog. -100 reports a
                        // failure, whose message is toasted only once per activity because
                        // isException stays above 0 afterwards.
                        if (progress < 100 && progress >= 0) {
                            if (downloadProssDialog != null) {
                                downloadProssDialog.show();
                                downloadProssDialog.setProgress(progress, "正在下载中...");
                            }
                        } else if (progress >= 100) {
                            pollingProgress = false;
                            dismissDialog();
                        } else if (progress == -100) {
                            dismissDialog();
                            if (isException == 0) {
                                isException++;
                                ToastUtil.showToast(localBinder.getDownloadExceptionInfo());
                            }
                        }
                    }
                });
    }

    private int isException = 0;

    /**
     * The dialog is dismissed and the binder told that the download ended only when a dialog
     * exists; unbinding happens on every call.
     */
    private void dismissDialog() {
        if (downloadProssDialog != null) {
            downloadProssDialog.dismiss();
            localBinder.setDownloadEnd();
            downloadProssDialog = null;
        }
        unbindService(mConnection);
    }

    @Override
    public void loginAgainSuccess(LoginReponse mResponse) {
        // Copies the profile fields into spUtils under fixed keys, mirrors the token and member
        // token into SharedUtil, and passes the alias to MyApplication.initJiGuangUser.
        if (mResponse != null) {
            spUtils.put("member_id", mResponse.getMember_id());
            spUtils.put("account", mResponse.getAccount());
            spUtils.put("email", mResponse.getEmail());
            spUtils.put("mobile", mResponse.getMobile());
            spUtils.put("nickname", mResponse.getNickname());
            spUtils.put("name", mResponse.getName());
            spUtils.put("card", mResponse.getCard());
            spUtils.put("face", mResponse.getFace());
            spUtils.put("token", mResponse.getToken());
            spUtils.put("is_account", mResponse.getIs_account());
            spUtils.put("state", mResponse.getState());
            spUtils.put("join_tel", mResponse.getJoin_tel());
            spUtils.put("service_tel", mResponse.getService_tel());
            spUtils.put("remark", mResponse.getRemark());
            spUtils.put("is_partner", mResponse.getIs_partner());
            spUtils.put("is_deposit", mResponse.getIs_deposit());
            spUtils.put("is_bank_card", mResponse.getIs_bank_card());
            SharedUtil.setToken(mResponse.getToken());
            SharedUtil.setMemberToken(mResponse.getMember_token());
            MyApplication.initJiGuangUser(mResponse.getAlias(), this);
        }
    }

    /**
     * Centre used by the mode buttons, set by the first fix, by each camera pan that reloads data
     * and by the refresh events; it is null until then, which the station and roadside buttons
     * check.
     */
    private LatLng latLng;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a usable fix; other fixes are ignored and leave currentLat and
        // currentLng as they were.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            currentLat = aMapLocation.getLatitude();
            currentLng = aMapLocation.getLongitude();

            // Only the first good fix centres the camera at zoom 17, switches to station mode,
            // loads stations and the service area, and stores the city; isFirstLoc then stays
            // false, so later fixes only update the coordinates.
            if (isFirstLoc) {
                Constant.TYPE = 1;
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.
                        getLatitude(), aMapLocation.getLongitude()), 17f));
                mPresenter.getStation(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                mPresenter.getArea(spUtils.getString("member_id"), aMapLocation.getLatitude(),
                        aMapLocation.getLongitude(), aMapLocation.getDistrict(), aMapLocation.getCity(), aMapLocation.getProvince());
                spUtils.put("city", aMapLocation.getCity());
                isFirstLoc = false;
            }
        }
    }

    public void getUnreadNumber() {
        // The request is skipped when no member_id is stored; the reply goes to
        // getUnreadNumberSuccess.
        if (!TextUtils.isEmpty(spUtils.getString("member_id"))) {
            mPresenter.getUnreadNumber(spUtils.getString("member_id"));
        }
    }

    /**
     * Guards read by the camera-idle listener; while one is set, the matching reload is skipped.
     */
    private boolean checkNetAction = false;
    private boolean checkCarAction = false;
    private boolean checkBikeAction = false;
    /**
     * Latest fix, updated on every successful location; 0.0 until the first fix, which the
     * location button treats as no position yet.
     */
    private double currentLat;
    private double currentLng;
    private LinearLayout custom;
    private List<LatLng> mArea = new ArrayList<>();
    /**
     * True until the first good fix, which alone moves the camera and starts the initial loads.
     */
    private boolean isFirstLoc = true;
    /**
     * Zoom of the last finished camera move; it starts at 18, so the first move to another zoom
     * only records that zoom.
     */
    private float checkZoomValue = 18;


    @Override
    public void onClick(View v) {
        // Message, menu, scan, shop and house send the user to LoginActivity when no member_id is
        // stored.
        switch (v.getId()) {
            case R.id.custom:
                JumpActivitys(CustomerWebViewActivity.class);
                break;
            case R.id.message:
                if (TextUtils.isEmpty(spUtils.getString("member_id"))) {
                    JumpActivitys(LoginActivity.class);
                } else {
                    JumpActivitys(MessageActivity.class);
                }

                break;
            case R.id.location:
                // 0.0 for both coordinates means no fix yet, so the button does nothing; otherwise
                // the zoom jumps to 17 and the pan to the fix is animated.
                if (currentLat != 0.0 && currentLng != 0.0) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLat, currentLng)));
                }
                break;
            case R.id.top_close:
                customtopgalleryview.setVisibility(View.GONE);
                topViewGroup.setVisibility(View.GONE);
                topClose.setVisibility(View.GONE);
                break;
            case R.id.menu:
                if (TextUtils.isEmpty(spUtils.getString("member_id"))) {
                    JumpActivitys(LoginActivity.class);
                } else {
                    JumpActivitys(MyActivity.class);
                }

                break;
            // Switches to electric mode: hides the panels, shows the station/roadside bar, clears
            // overlays of both modes and reloads at latLng according to Constant.TYPE.
            case R.id.ebike_btn:
                parentBikePoint.setVisibility(View.GONE);
                parentBike.setVisibility(View.GONE);
                TOPTYPE = 1;
                mainNav.setVisibility(View.VISIBLE);
                ebike.setBackgroundResource(R.drawable.ebike_shape);
                bike.setBackgroundResource(R.drawable.bike_shape);
                ebike.setTextColor(getResColor(R.color.green));
                bike.setTextColor(getResColor(R.color.white));
                clearAllMarker();
                clearBikeMarkers();
                if (Constant.TYPE == 1) {
                    mPresenter.getStation(latLng);
                } else if (Constant.TYPE == 2) {
                    mPresenter.getNearCar(latLng);
                }
                break;
            // Switches to bicycle mode: TOPTYPE 3 makes later camera pans load bicycles, the
            // electric bar is hidden, and all overlays are cleared before getNearBike.
            case R.id.bike_btn:
                TOPTYPE = 3;
                parentBikePoint.setVisibility(View.GONE);
                parentBike.setVisibility(View.GONE);
                mainNav.setVisibility(View.GONE);
                ebike.setBackgroundResource(R.drawable.ebike_shape_sel);
                bike.setBackgroundResource(R.drawable.bike_shape_sel);
                ebike.setTextColor(getResColor(R.color.white));
                bike.setTextColor(getResColor(R.color.green));
                clearAllMarker();
                clearBikeMarkers();
                mPresenter.getNearBike(latLng);
                break;
            case R.id.scan:
                if (TextUtils.isEmpty(spUtils.getString("member_id"))) {
                    JumpActivitys(LoginActivity.class);
                } else {
                    // From API 23 a missing camera permission is requested with code 2, and in
                    // that case the ride check is not sent on this tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (ret != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            mPresenter.checkUsing(1, spUtils.getString("member_id"));
                        }
                    } else {
                        mPresenter.checkUsing(1, spUtils.getString("member_id"));
                    }
                }
                break;
            case R.id.shop_layout:
                if (TextUtils.isEmpty(spUtils.getString("member_id"))) {
                    JumpActivitys(LoginActivity.class);
                } else {
                    JumpActivitys(ShopWebViewActivity.class);
                }
                break;
            case R.id.house_layout:
                if (TextUtils.isEmpty(spUtils.getString("member_id"))) {
                    JumpActivitys(LoginActivity.class);
                } else {
                    JumpActivitys(HouseholdWebViewActivity.class);
                }
                break;
            case R.id.search:
                // Launched with request code 2; onActivityResult reacts to result code 2 from the
                // search screen.
                startActivityForResult(new Intent(this, SearchAddressActivity.class), 2);
                break;
        /*
          切换到网点电单车模式
         */
            case R.id.network_ele_mode:
                // latLng is null before the first fix or camera pan, and the toggle then does
                // nothing, not even restyle itself.
                if (latLng == null) {
                    return;
                }
                if (walkPolyline != null) { //点击线先消失
                    walkPolyline.remove();
                }
                if (polyline != null) { //点击线先消失
                    polyline.remove();
                }

                if (redPolygon != null) { //先清除多边形
                    redPolygon.remove();
                }
                if (greenPolygon != null) { //先清除多边形
                    greenPolygon.remove();
                }
                clearAllMarker();
                networkEleMode.setBackgroundResource(R.drawable.green_left_choose_bg);
                eleCarMode.setBackgroundResource(R.drawable.green_right_unchoose_bg);
                networkEleMode.setTextColor(Color.WHITE);
                eleCarMode.setTextColor(Color.BLACK);
                // Constant.TYPE 1 also makes later camera pans reload stations, not only this
                // request.
                Constant.TYPE = 1;
                mPresenter.getStation(latLng);
                parentBike.setVisibility(View.GONE);
                parentBikePoint.setVisibility(View.GONE);
                break;
            case R.id.ele_car_mode:
                if (latLng == null) {
                    return;
                }

                if (walkPolyline != null) { //点击线先消失
                    walkPolyline.remove();
                }
                if (polyline != null) { //点击线先消失
                    polyline.remove();
                }
                if (redPolygon != null) { //先清除多边形
                    redPolygon.remove();
                }
                if (greenPolygon != null) { //先清除多边形
                    greenPolygon.remove();
                }

                clearAllMarker();
                networkEleMode.setBackgroundResource(R.drawable.green_left_unchoose_bg);
                eleCarMode.setBackgroundResource(R.drawable.green_right_choose_bg);
                networkEleMode.setTextColor(Color.BLACK);
                eleCarMode.setTextColor(Color.WHITE);
                // Constant.TYPE 2 makes later camera pans reload roadside vehicles around the new
                // centre.
                Constant.TYPE = 2;
                mPresenter.getNearCar(latLng);
                parentBike.setVisibility(View.GONE);
                parentBikePoint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 定位系统开启提示dialog
     */
    private void openGpsDialog() {
        // Offers the system location settings (request code 6) or closing the dialog; outside taps
        // do not dismiss it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RcDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.open_gps_dialog, null);
        final AlertDialog pausedialog = builder.create();
        pausedialog.setView(view);
        pausedialog.setCanceledOnTouchOutside(false);//失去焦点是否取消
        pausedialog.show();
        final Button next = (Button) view.findViewById(R.id.yes);
        final ImageView close = (ImageView) view.findViewById(R.id.close);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 6);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedialog.dismiss();
            }
        });
    }


    /**
     * Overlay groups: clearAllMarker empties mStationCarMarker, mAllCarMarker, mPolylineList,
     * mPolygonList and mCircleList; clearBikeMarkers empties mBikeMarker, mBikePolylineList and
     * mBikePolygonList. Bicycle-station markers also land in mStationCarMarker.
     */
    private List<Marker> mStationCarMarker = new ArrayList<>();
    private List<Marker> mBikeMarker = new ArrayList<>();
    private List<Marker> mAllCarMarker = new ArrayList<>();
    private List<Marker> mAllBikeMarker = new ArrayList<>();

    private List<Polyline> mPolylineList = new ArrayList<>();
    private List<Polygon> mPolygonList = new ArrayList<>();
    private List<Circle> mCircleList = new ArrayList<>();
    private List<Polyline> mBikePolylineList = new ArrayList<>();
    private List<Polygon> mBikePolygonList = new ArrayList<>();
    public final String customMarker = "StationMarkers";

    /**
     * 清除全部标记
     */
    private void clearAllMarker() {
        // Removes station and car overlays by group. The service-area border from getAreaSuccess
        // is not in these lists, so it stays on the map.
        if (mPolylineList.size() > 0) {
            // Each group is removed from the map before its list is emptied, and an empty list is
            // skipped.
            for (Polyline polyline : mPolylineList) {
                polyline.remove();
            }
            mPolylineList.clear();
        }
        if (mStationCarMarker.size() > 0) {
            for (Marker marker : mStationCarMarker) {
                marker.remove();
            }
            mStationCarMarker.clear();
        }
        if (mAllCarMarker.size() > 0) {
            for (Marker marker : mAllCarMarker) {
                marker.remove();
            }
            mAllCarMarker.clear();
        }

        if (mPolygonList.size() > 0) {
            for (Polygon polygon : mPolygonList) {
                polygon.remove();
            }
            mPolygonList.clear();
        }
        if (mCircleList.size() > 0) {
            for (Circle circle : mCircleList) {
                circle.remove();
            }
            mCircleList.clear();
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press never
     * exits.
     */
    private long mclicktime;

    /**
     * 双击退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses under 3000 ms apart exit. Example: a press at 10000 stores 10000; a
            // second at 12500 (2500 apart) exits, while one at 13500 (3500 apart) toasts again and
            // restarts the window.
            if ((System.currentTimeMillis() - mclicktime) < 3000) {
                ActivitiesManager.AppExit(mContext);
                finish();
            } else {
                ToastUtil.showToast(getString(R.string.press_exit));
                mclicktime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keyed on result code 2 whatever the request code; missing extras default to 0. Stations
        // are loaded at the chosen point whatever the current mode, and the grouped overlays are
        // not cleared first.
        if (resultCode == 2) {
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            mPresenter.getStation(new LatLng(latitude, longitude));
        }
    }

    /**
     * 描述：超出服务区域后回到可使用范围后刷新地图最新信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRfreshLocationBackEvent(String event) {
        // Every String posted on the default bus reaches all four String subscribers here; each
        // acts only on its own value.
        if (TextUtils.equals(event, "rfresh_back_location")) {
            networkEleMode.setBackgroundResource(R.drawable.green_left_choose_bg);
            eleCarMode.setBackgroundResource(R.drawable.green_right_unchoose_bg);
            networkEleMode.setTextColor(ContextCompat.getColor(this, R.color.white));
            eleCarMode.setTextColor(ContextCompat.getColor(this, R.color.nav_color_txt));
            clearAllMarker();
            Constant.TYPE = 1;
            // Recentres on the last fix at zoom 16, resets to station mode with the left button
            // selected, and reloads stations there.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), 16f));
            latLng = new LatLng(currentLat, currentLng);
            mPresenter.getStation(latLng);
        }
    }

    /**
     * 描述：支付成功后广播返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessRfreshLocationEvent(String event) {
        // Same reset as the location-back event, except that the overlays are cleared after the
        // camera is recentred.
        if (TextUtils.equals(event, "paysuccess_rfresh_location")) {
            networkEleMode.setBackgroundResource(R.drawable.green_left_choose_bg);
            eleCarMode.setBackgroundResource(R.drawable.green_right_unchoose_bg);
            networkEleMode.setTextColor(ContextCompat.getColor(this, R.color.white));
            eleCarMode.setTextColor(ContextCompat.getColor(this, R.color.nav_color_txt));
            Constant.TYPE = 1;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLng), 16f));
            latLng = new LatLng(currentLat, currentLng);
            clearAllMarker();
            mPresenter.getStation(latLng);
        }
    }

    /**
     * 描述：扫一扫图标
     *
     * @param closes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenOrClose closes) {
        // isOpen shows the ridings icon on the scan button; otherwise the plain scan icon comes
        // back.
        if (closes.isOpen) {
            scan.setImageResource(R.mipmap.ridings);
        } else {
            scan.setImageResource(R.mipmap.scan);
        }
    }

    /**
     * 描述:控制小黄点显示
     *
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        // Only "payment_status" switches the scan icon to payment; other strings are left to the
        // other subscribers.
        if (TextUtils.equals(str, "payment_status")) {
            scan.setImageResource(R.mipmap.payment);
        }
    }

    //未读消息数量刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadNumberMessageEvent(String str) {
        if (TextUtils.equals(str, "fresh_unread_msg")) {
            // Unlike getUnreadNumber, this sends member_id even when the stored value is empty.
            mPresenter.getUnreadNumber(spUtils.getString("member_id"));
        }
    }

    /**
     * 描述:退出登陆或被顶
     *
     * @param loginout
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(String loginout) {
        if (TextUtils.equals(loginout, "LoginOut")) {
            // Confirming clears all stored values, opens LoginActivity with
            // FLAG_ACTIVITY_CLEAR_TOP and finishes this activity; outside taps do not dismiss the
            // dialog.
            AlertDialog.Builder bd = new AlertDialog.Builder(this, R.style.RcDialogs);
            View view = LayoutInflater.from(this).inflate(R.layout.login_out_dialog, null);
            final AlertDialog delialog = bd.create();
            delialog.setView(view);
            delialog.setCanceledOnTouchOutside(false);
            delialog.show();
            final TextView login = (TextView) view.findViewById(R.id.yes_txt);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delialog.dismiss();
                    spUtils.clear();
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
    /**
     * Returning true marks the click as handled; the listener shows the info window itself and
     * records the marker for the map click listener.
     */
    final AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        public boolean onMarkerClick(Marker marker) {
            clickMaker = marker;
            marker.showInfoWindow();
            return true;
        }
    };
    /**
     * getInfoWindow dispatches on the snippet set when the marker was added: nostop, Station, Car,
     * bike or bikeStation; it returns null for nostop and any other snippet.
     */
    final AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        public View getInfoWindow(final Marker marker) {
            if (walkPolyline != null) {
                walkPolyline.remove();
            }
            if (polyline != null) {
                polyline.remove();
            }

            // A nostop marker hides both panels and detaches markerClickListener from the map, so
            // later marker taps no longer update clickMaker through it.
            if (marker.getSnippet().equals("nostop")) {
                parentBikePoint.setVisibility(View.GONE);
                parentBike.setVisibility(View.GONE);
                aMap.setOnMarkerClickListener(null);
            } else {
                if (marker.getSnippet().equals("Station")) {
                    parentBikePoint.setVisibility(View.VISIBLE);
                    parentBike.setVisibility(View.GONE);
                    View infoWindows = LayoutInflater.from(mContext).inflate(R.layout.station_bubble, null);
                    // The distance and minute views are stored in fields so the asynchronous route
                    // callback writes into this newly inflated bubble.
                    mWalkDistance = (TextView) infoWindows.findViewById(R.id.station_distance);
                    mWalkMin = (TextView) infoWindows.findViewById(R.id.station_minute);
                    final Button navBtn = (Button) infoWindows.findViewById(R.id.nav_btn);
                    final CarPointResponse carPoint = (CarPointResponse) marker.getObject();

                    // vehicle_number is compared with the string "0" here; any other value is
                    // shown as given.
                    if (carPoint.vehicle_number.equals("0")) {
                        stationBikeNumber.setText("当前站点没有车辆");
                    } else {
                        stationBikeNumber.setText("当前站点有" + carPoint.vehicle_number + "辆车");
                    }

                    stationName.setText(carPoint.name);
                    // Navigation opens AMapNaviActivity with the last fix as start and the
                    // station's lat/lng as target.
                    navBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, AMapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putDouble("currentLat", currentLat);
                            bundle.putDouble("currentLng", currentLng);
                            bundle.putDouble("targetLat", carPoint.lat);
                            bundle.putDouble("targetLng", carPoint.lng);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    // The walking query runs from the last fix to the station's lat/lng; its
                    // listener is set on the shared routeSearch and replaces the one from an
                    // earlier marker.
                    final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(currentLat, currentLng), new LatLonPoint(carPoint.lat, carPoint.lng));
                    RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                    routeSearch.calculateWalkRouteAsyn(walkQuery);//异步计算从起点到终点的步行路线

                    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                        @Override
                        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                        }

                        @Override
                        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                        }

                        @Override
                        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                            // A null result or one without paths gives a toast and no line, and
                            // the bubble keeps its layout defaults.
                            if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
                                ToastUtil.showToast("步行路程过长，建议采用其他出行方式");
                                return;
                            }
                            if (walkRouteResult.getPaths().size() > 0) {
                                // 线路规划起点终点连线
                                List<WalkPath> paths = walkRouteResult.getPaths();
                                List<LatLng> routePoints = new ArrayList<>();
                                // Points of every step of every path are joined into one list, so
                                // the drawn line covers all returned paths, while distance and
                                // time come from the first path only.
                                for (WalkPath walkPath : paths) {
                                    List<WalkStep> steps = walkPath.getSteps();
                                    for (WalkStep step : steps) {
                                        List<LatLonPoint> polyline = step.getPolyline();//获取步行每一路段的坐标点
                                        for (LatLonPoint latLonPoint : polyline) {
                                            routePoints.add(new LatLng(latLonPoint.getLatitude()
                                                    , latLonPoint.getLongitude()));
                                        }
                                    }
                                }
                                if (walkPolyline != null) { //点击线先消失
                                    walkPolyline.remove();
                                }

                                walkPolyline = aMap.addPolyline(new PolylineOptions()
                                        .addAll(routePoints)
                                        .width(16)
                                        .setUseTexture(true)
                                        .setCustomTexture(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory
                                                        .decodeResource(getResources()
                                                                , R.mipmap.customer_img))));

                                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                                int distance = (int) walkPath.getDistance();//获取步行总距离
                                // getDuration is cast to int before the division by 60, so 150 s
                                // gives 2 and anything under 120 s shows "1分钟" through the else
                                // branch (90 s gives 1).
                                int duration = (int) walkPath.getDuration() / 60;//获取步行总时间
                                if (duration > 1) {
                                    mWalkMin.setText(duration + "分钟");
                                } else {
                                    mWalkMin.setText("1" + "分钟");
                                }

                                // Distances of 1000 m or more are shown in kilometres: 1530
                                // becomes 1.53f and goes to MyUtil.formatBy2Float with 1; 850
                                // stays "850米".
                                if (distance >= 1000) {
                                    String formatBy2Float = MyUtil.formatBy2Float(distance / 1000f, 1);
                                    mWalkDistance.setText(formatBy2Float + "公里");
                                } else {
                                    mWalkDistance.setText(distance + "米");
                                }
                            }

                        }

                        @Override
                        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                        }
                    });
                    // The camera animates to the station's glat/glng at zoom 17 while the route
                    // above ends at lat/lng.
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new
                            LatLng(carPoint.glat, carPoint.glng), 17f, 0, 0)));
                    return infoWindows;
                } else if (marker.getSnippet().equals("Car")) {
                    parentBikePoint.setVisibility(View.GONE);
                    parentBike.setVisibility(View.VISIBLE);
                    View infoWindows = LayoutInflater.from(mContext).inflate(R.layout.car_bubble, null);
                    mCarWalkDistance = (TextView) infoWindows.findViewById(R.id.car_distance);
                    mCarWalkMin = (TextView) infoWindows.findViewById(R.id.car_minute);
                    Button navBtn = (Button) infoWindows.findViewById(R.id.nav_btn);

                    final BikeModel bikeModel = (BikeModel) marker.getObject();
                    // Battery picks the panel icon: under 20 low, 20–50 fifty, 51–80 eighty, above
                    // 80 full; 50 and 80 match the earlier branch first, so 50 gives fifty and 80
                    // gives eighty.
                    if (bikeModel.battery < 20) {
                        cuurentBatteryImg.setImageResource(R.mipmap.low_top_battery);
                    } else if (bikeModel.battery >= 20 && bikeModel.battery <= 50) {
                        cuurentBatteryImg.setImageResource(R.mipmap.fifty_top_battery);
                    } else if (bikeModel.battery >= 50 && bikeModel.battery <= 80) {
                        cuurentBatteryImg.setImageResource(R.mipmap.eighty_top_battery);
                    } else if (bikeModel.battery >= 80) {
                        cuurentBatteryImg.setImageResource(R.mipmap.full_top_battery);
                    }
                    // The panel shows the vehicle's range from journey and its number from the
                    // BikeModel.
                    journey.setText("可骑行" + bikeModel.journey + "公里");
                    carmodeNumber.setText(bikeModel.number);
                    navBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, AMapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putDouble("currentLat", currentLat);
                            bundle.putDouble("currentLng", currentLng);
                            bundle.putDouble("targetLat", bikeModel.glat);
                            bundle.putDouble("targetLng", bikeModel.glng);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    // The Car route runs from the last fix to the vehicle's glat/glng, and its
                    // result fills mCarWalkDistance and mCarWalkMin.
                    final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(currentLat, currentLng), new LatLonPoint(bikeModel.glat, bikeModel.glng));
                    RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                    routeSearch.calculateWalkRouteAsyn(walkQuery);//异步计算从起点到终点的步行路线

                    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                        @Override
                        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                        }

                        @Override
                        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                        }

                        @Override
                        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                            if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
                                ToastUtil.showToast("步行路程过长，建议采用其他出行方式");
                                return;
                            }
                            if (walkRouteResult.getPaths().size() > 0) {
                                // 线路规划起点终点连线
                                List<WalkPath> paths = walkRouteResult.getPaths();
                                List<LatLng> routePoints = new ArrayList<>();
                                for (WalkPath walkPath : paths) {
                                    List<WalkStep> steps = walkPath.getSteps();
                                    for (WalkStep step : steps) {
                                        List<LatLonPoint> polyline = step.getPolyline();//获取步行每一路段的坐标点
                                        for (LatLonPoint latLonPoint : polyline) {
                                            routePoints.add(new LatLng(latLonPoint.getLatitude()
                                                    , latLonPoint.getLongitude()));
                                        }
                                    }
                                }
                                if (walkPolyline != null) { //点击线先消失
                                    walkPolyline.remove();
                                }

                                walkPolyline = aMap.addPolyline(new PolylineOptions()
                                        .addAll(routePoints)
                                        .width(16)
                                        .setUseTexture(true)
                                        .setCustomTexture(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory
                                                        .decodeResource(getResources()
                                                                , R.mipmap.customer_img))));

                                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                                int distance = (int) walkPath.getDistance();//获取步行总距离
                                int duration = (int) walkPath.getDuration() / 60;//获取步行总时间

                                // Same minute rule as the station bubble: under 120 s of walking
                                // shows "1分钟".
                                if (duration > 1) {
                                    mCarWalkMin.setText(duration + "分钟");
                                } else {
                                    mCarWalkMin.setText("1" + "分钟");
                                }

                                if (distance >= 1000) {
                                    String formatBy2Float = MyUtil.formatBy2Float(distance / 1000f, 1);
                                    mCarWalkDistance.setText(formatBy2Float + "公里");
                                } else {
                                    mCarWalkDistance.setText(distance + "米");
                                }
                            }
                        }

                        @Override
                        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                        }
                    });
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new
                            LatLng(bikeModel.glat, bikeModel.glng), 17f, 0, 0)));
                    return infoWindows;
                } else if (marker.getSnippet().equals("bike")) {
                    // Bicycle markers open no bottom panel; only the bubble with distance, time
                    // and navigation appears.
                    parentBikePoint.setVisibility(View.GONE);
                    parentBike.setVisibility(View.GONE);
                    View infoWindows = LayoutInflater.from(mContext).inflate(R.layout.bike_bubble, null);
                    mBikeDistace = (TextView) infoWindows.findViewById(R.id.bike_distance);
                    mBikeMin = (TextView) infoWindows.findViewById(R.id.bike_minute);
                    final Button navBtn = (Button) infoWindows.findViewById(R.id.nav_btn);
                    final BikePointsResponse.NearbyBean bikePoints = (BikePointsResponse.NearbyBean) marker.getObject();
                    navBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, AMapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putDouble("currentLat", currentLat);
                            bundle.putDouble("currentLng", currentLng);
                            bundle.putDouble("targetLat", bikePoints.getGlat());
                            bundle.putDouble("targetLng", bikePoints.getGlng());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(currentLat, currentLng), new LatLonPoint(bikePoints.getGlat(), bikePoints.getGlng()));
                    RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                    routeSearch.calculateWalkRouteAsyn(walkQuery);//异步计算从起点到终点的步行路线
                    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                        @Override
                        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                        }

                        @Override
                        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                        }

                        @Override
                        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                            if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
                                ToastUtil.showToast("步行路程过长，建议采用其他出行方式");
                                return;
                            }
                            if (walkRouteResult.getPaths().size() > 0) {
                                // 线路规划起点终点连线
                                List<WalkPath> paths = walkRouteResult.getPaths();
                                List<LatLng> routePoints = new ArrayList<>();
                                for (WalkPath walkPath : paths) {
                                    List<WalkStep> steps = walkPath.getSteps();
                                    for (WalkStep step : steps) {
                                        List<LatLonPoint> polyline = step.getPolyline();//获取步行每一路段的坐标点
                                        for (LatLonPoint latLonPoint : polyline) {
                                            routePoints.add(new LatLng(latLonPoint.getLatitude()
                                                    , latLonPoint.getLongitude()));
                                        }
                                    }
                                }
                                if (walkPolyline != null) { //点击线先消失
                                    walkPolyline.remove();
                                }
                                // This branch draws into bikePolyline and removes both route lines
                                // first, so only one route shows at a time.
                                if (bikePolyline != null) { //点击线先消失
                                    bikePolyline.remove();
                                }

                                bikePolyline = aMap.addPolyline(new PolylineOptions()
                                        .addAll(routePoints)
                                        .width(16)
                                        .setUseTexture(true)
                                        .setCustomTexture(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory
                                                        .decodeResource(getResources()
                                                                , R.mipmap.customer_img))));
                                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                                int distance = (int) walkPath.getDistance();//获取步行总距离
                                int duration = (int) walkPath.getDuration() / 60;//获取步行总时间

                                if (duration > 1) {
                                    mBikeMin.setText(duration + "分钟");
                                } else {
                                    mBikeMin.setText("1" + "分钟");
                                }

                                if (distance >= 1000) {
                                    String formatBy2Float = MyUtil.formatBy2Float(distance / 1000f, 1);
                                    mBikeDistace.setText(formatBy2Float + "公里");
                                } else {
                                    mBikeDistace.setText(distance + "米");
                                }
                            }
                        }

                        @Override
                        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                        }
                    });
                    // The camera jumps without animation: zoom 18 first, then centre on the
                    // bicycle.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(bikePoints.getGlat(), bikePoints.getGlng())));
                    return infoWindows;
                } else if (marker.getSnippet().equals("bikeStation")) {
                    // Reuses the station panel and bubble, but reads
                    // BikePointsResponse.NetworkBean and targets glat/glng for both the route and
                    // navigation.
                    parentBikePoint.setVisibility(View.VISIBLE);
                    parentBike.setVisibility(View.GONE);
                    View infoWindows = LayoutInflater.from(mContext).inflate(R.layout.station_bubble, null);
                    mWalkDistance = (TextView) infoWindows.findViewById(R.id.station_distance);
                    mWalkMin = (TextView) infoWindows.findViewById(R.id.station_minute);
                    final Button navBtn = (Button) infoWindows.findViewById(R.id.nav_btn);
                    final BikePointsResponse.NetworkBean carPoint = (BikePointsResponse.NetworkBean) marker.getObject();

                    // getVehicle_number is an int here, so 0 is compared numerically.
                    if (carPoint.getVehicle_number() == 0) {
                        stationBikeNumber.setText("当前站点没有车辆");
                    } else {
                        stationBikeNumber.setText("当前站点有" + carPoint.getVehicle_number() + "辆车");
                    }

                    stationName.setText(carPoint.getName());
                    navBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, AMapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putDouble("currentLat", currentLat);
                            bundle.putDouble("currentLng", currentLng);
                            bundle.putDouble("targetLat", carPoint.getGlat());
                            bundle.putDouble("targetLng", carPoint.getGlng());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                            new LatLonPoint(currentLat, currentLng), new LatLonPoint(carPoint.getGlat(), carPoint.getGlng()));
                    RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
                    routeSearch.calculateWalkRouteAsyn(walkQuery);//异步计算从起点到终点的步行路线

                    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                        @Override
                        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                        }

                        @Override
                        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                        }

                        @Override
                        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                            if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
                                ToastUtil.showToast("步行路程过长，建议采用其他出行方式");
                                return;
                            }
                            if (walkRouteResult.getPaths().size() > 0) {
                                // 线路规划起点终点连线
                                List<WalkPath> paths = walkRouteResult.getPaths();
                                List<LatLng> routePoints = new ArrayList<>();
                                for (WalkPath walkPath : paths) {
                                    List<WalkStep> steps = walkPath.getSteps();
                                    for (WalkStep step : steps) {
                                        List<LatLonPoint> polyline = step.getPolyline();//获取步行每一路段的坐标点
                                        for (LatLonPoint latLonPoint : polyline) {
                                            routePoints.add(new LatLng(latLonPoint.getLatitude()
                                                    , latLonPoint.getLongitude()));
                                        }
                                    }
                                }
                                if (walkPolyline != null) { //点击线先消失
                                    walkPolyline.remove();
                                }

                                walkPolyline = aMap.addPolyline(new PolylineOptions()
                                        .addAll(routePoints)
                                        .width(16)
                                        .setUseTexture(true)
                                        .setCustomTexture(BitmapDescriptorFactory
                                                .fromBitmap(BitmapFactory
                                                        .decodeResource(getResources()
                                                                , R.mipmap.customer_img))));

                                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                                int distance = (int) walkPath.getDistance();//获取步行总距离
                                int duration = (int) walkPath.getDuration() / 60;//获取步行总时间

                                if (duration > 1) {
                                    mWalkMin.setText(duration + "分钟");
                                } else {
                                    mWalkMin.setText("1" + "分钟");
                                }

                                if (distance >= 1000) {
                                    String formatBy2Float = MyUtil.formatBy2Float(distance / 1000f, 1);
                                    mWalkDistance.setText(formatBy2Float + "公里");
                                } else {
                                    mWalkDistance.setText(distance + "米");
                                }
                            }
                        }

                        @Override
                        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                        }
                    });
                    // The camera jumps to zoom 17 and then centres on the bicycle station.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(carPoint.getGlat(), carPoint.getGlng())));
                    return infoWindows;
                }
            }
            // Reached for nostop markers and for any snippet without a branch above.
            return null;
        }

        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Distance and minute views of the most recently opened vehicle bubble, written by its route
     * callback.
     */
    private TextView mCarWalkDistance;
    private TextView mCarWalkMin;

    // 监听 点击 InfoWindow 事件回调
    final AMap.OnInfoWindowClickListener infoWindowClickListener = new AMap.OnInfoWindowClickListener() {
        // Tapping an open bubble removes both walking routes and closes it; the bottom panels stay
        // as they are.
        public void onInfoWindowClick(Marker marker) {
            if (walkPolyline != null) { //点击线先消失
                walkPolyline.remove();
            }
            if (bikePolyline != null) { //点击线先消失
                bikePolyline.remove();
            }
            marker.hideInfoWindow();
        }
    };

    /*
     *给地图添加点击事件
     */
    final AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Tapping empty map closes the last opened info window and both panels, removes the
            // route lines and recentres on the tap at zoom 16; the parameter shadows the latLng
            // field, which is not updated here.
            if (clickMaker != null) {
                clickMaker.hideInfoWindow();
            }
            if (parentBikePoint.getVisibility() == View.VISIBLE) {
                parentBikePoint.setVisibility(View.GONE);
            }
            if (parentBike.getVisibility() == View.VISIBLE) {
                parentBike.setVisibility(View.GONE);
            }
            if (walkPolyline != null) { //点击线先消失
                walkPolyline.remove();
            }
            if (bikePolyline != null) { //点击线先消失
                bikePolyline.remove();
            }
            if (polyline != null) { //点击线先消失
                polyline.remove();
            }

            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    };


}
