/*
 * Runs the screen shown while a vehicle is in use. It shows ride time and fee, draws stations,
 * no-parking zones and the service area on an AMap map, and sends pause, continue, end and find
 * requests through the presenter. Location fixes fill currentLat/currentLng, which the end request
 * and the track line reuse; the first fix also queries stations and areas and centres the camera.
 * A one-second timer counts ride time and refreshes the price, and a ten-second timer polls the
 * journey, whose reply clears and redraws the overlays. When a pause, continue or end reply
 * carries a Bluetooth type, a dialog lets the rider connect with the TbitBle or Xiaoan SDK, send
 * the lock or unlock command, and then repeat the request with "1" as its last argument.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.contract.RidingContract;
import com.obranix.yixing.presenter.RidingPresenter;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;
import com.obranix.yixing.response.VehicleStatusResponse;
import com.obranix.yixing.util.CountDownTimerUtils;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.ToastUtil;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;
import com.xiaoantech.sdk.XiaoanBleApiClient;
import com.xiaoantech.sdk.ble.model.Response;
import com.xiaoantech.sdk.listeners.BleCallback;
import com.xiaoantech.sdk.listeners.BleStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 骑行中页面
 */

public class RidingActivity extends BaseActivity<RidingPresenter> implements AMapLocationListener, RidingContract.View, View.OnClickListener {
    private ImageView back, ridingFindcar, ridingLocation, btnContinue, btnPause, btnStop;
    private TextView title, topRight, bikeCode, time, money;
    private MapView mapview;
    private AMap aMap;
    private BitmapDescriptor bitDNoStop;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last successful fix. Both stay 0 until a fix arrives; the locate button treats 0,0 as no fix
     * yet, and the end request and track line use whatever they hold.
     */
    private double currentLat, currentLng;
    /**
     * Zoom at the previous camera stop, starting at 18. The camera listener compares against it to
     * tell a zoom from a pan.
     */
    private float checkZoomValue = 18;
    private boolean isFirstLoc = true;//是否首次定位
    /**
     * Points of every service area from getAreaSuccess. Each ring is closed by repeating its first
     * point, and all rings are joined in one list; onLocationChanged tests each fix against it.
     */
    private List<LatLng> mAreaPoints = new ArrayList<>();
    private RelativeLayout overStepView;
    private LatLng latLng;
    /**
     * The camera listener fetches stations only while this is false. The back button and a
     * successful end request set it false.
     */
    private boolean checkNetAction = false;//是否获取数据
    /**
     * Ride data from the launching intent's extras. Status "2" shows the continue button and "1"
     * the pause button; isPlay "1" plays the unlock sound once in initView.
     */
    private String mVehicleIds, mNumbers, mVehicleStatus, mOrderId, mIsPlays;
    private int runTimes;
    /**
     * Last no-parking polygon drawn. getStationSuccess removes it before drawing a new reply.
     */
    private Polygon redPolygon;
    /**
     * Title given to each station marker after it is added, replacing the title set in its
     * options.
     */
    public String customMarker = "StationMarkers";
    /**
     * Set in onMapLoaded, which starts the journey poll the first time. onResume restarts the poll
     * only once this is true.
     */
    private boolean checkMapInitFinished = false;//地图是否初始化完成
    /**
     * Each overlay drawn for stations and the track goes into one of these lists so that mapClear
     * can remove it. Area borders are not added to any of them.
     */
    private List<Polyline> mPolylineList = new ArrayList<>();//后去区域集合
    private List<Marker> mStationCarMarker = new ArrayList<>();//自定义标记
    private List<Marker> mJourneyMarker = new ArrayList<>();//行程轨迹自定义标记
    private List<Polygon> mPolygonList = new ArrayList<>();//区域区域
    /**
     * Circles for non-fixed parking areas. mapClear removes and empties them like the other lists.
     */
    private List<Circle> mCircleList = new ArrayList<>();
    private MarkerOptions startMarkerOptions;
    /**
     * The builder is kept because connectXiaoAnBlueTeeth registers its state listener on it after
     * the client was built from it.
     */
    private XiaoanBleApiClient.Builder xiaoanBlebuilder;
    private XiaoanBleApiClient apiClient;
    /**
     * Ride time counter shown in the time view. Each price reply overwrites it with run_times, and
     * the one-second tick counts on from that value.
     */
    private int mRunTimes;

    @Override
    public int getContentViewId() {
        return R.layout.activity_riding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView must get the activity's lifecycle calls: onCreate, onSaveInstanceState,
        // onResume, onPause and onDestroy each pass the call on to it.
        super.onCreate(savedInstanceState);
        //在super.onCreate(savedInstanceState);方法之后执行
        mapview.onCreate(savedInstanceState);//此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);//此方法必须重写
    }

    @Override
    protected void findView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        topRight = findViewById(R.id.top_right);
        mapview = findViewById(R.id.map);
        overStepView = findViewById(R.id.overstepview);
        ridingFindcar = findViewById(R.id.riding_findcar);
        ridingLocation = findViewById(R.id.riding_location);
        btnContinue = findViewById(R.id.btn_continue);
        btnPause = findViewById(R.id.btn_pause);
        btnStop = findViewById(R.id.btn_stop);
        bikeCode = findViewById(R.id.bike_code);
        time = findViewById(R.id.time);
        money = findViewById(R.id.money);

        // Every clickable view shares this activity as listener, and onClick switches on the view
        // id.
        back.setOnClickListener(this);
        ridingLocation.setOnClickListener(this);
        ridingFindcar.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        topRight.setOnClickListener(this);
    }


    @Override
    public void initView() {
        customInit(true);
        // When extras are missing, the ids stay null and the later presenter requests send them as
        // they are.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mVehicleIds = bundle.getString("vehicle_id");
                mNumbers = bundle.getString("number");
                mOrderId = bundle.getString("order_id");
                mVehicleStatus = bundle.getString("vehicle_status");
                mIsPlays = bundle.getString("isPlay");
            }
        }
        //gps动态开启
        if (!MyUtil.isGpsEnable(this)) {
            // The dialog only offers the location settings screen. The code below goes on without
            // waiting for the rider's choice.
            opengpsdialog();
        }
        title.setText(getString(R.string.riding));
        topRight.setVisibility(View.VISIBLE);
        topRight.setText(getString(R.string.custom));
        // The Xiaoan client is built once here and reused by every Bluetooth command; onDestroy
        // disconnects it.
        xiaoanBlebuilder = new XiaoanBleApiClient.Builder(this);
        apiClient = xiaoanBlebuilder.build();
        initMap();


        bikeCode.setText(mNumbers);
        // Any status other than "1" or "2" leaves both buttons as the layout sets them.
        if ("2".equals(mVehicleStatus)) {
            btnContinue.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        } else if ("1".equals(mVehicleStatus)) {
            btnContinue.setVisibility(View.GONE);
            btnPause.setVisibility(View.VISIBLE);
        }
        // The clock starts before any price reply has arrived, so it counts up from 0 until
        // getCurrentPrice replaces mRunTimes with the server's count.
        pricecountDownTimer.start();
        bikeCode.setText(mNumbers);
        if ("1".equals(mIsPlays)) {
            openRawMusicS();
        }
        //获取相应定位权限(取消定位)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有授权
            int checkFineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            // The check and the request both use ACCESS_COARSE_LOCATION with request code 2.
            // Without the grant, no location is started here, but onMapLoaded calls startLocation
            // regardless.
            if (checkFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                //授权，进行下一步的操作
                startLocation();
            } else {
                //没有授权，开始申请授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        } else {
            startLocation();
        }
        // Icon for no-parking markers, built once from a layout and shared by every such marker;
        // onDestroy recycles it.
        bitDNoStop = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.over_nostop_point, null));
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        //UI
        if (aMap == null) {
            // The map object is fetched only once, and later calls keep the same AMap.
            aMap = mapview.getMap();
        }
        title.setText(getString(R.string.riding));
        UiSettings uiSettings = aMap.getUiSettings();
        //取消倾斜
        uiSettings.setTiltGesturesEnabled(false);
        //取消旋转
        uiSettings.setRotateGesturesEnabled(false);
        //缩小放大
        uiSettings.setZoomControlsEnabled(false);
        //隐藏高德地图logo
        uiSettings.setLogoBottomMargin(-50);
        //定位小蓝点，自定义小蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //每两秒定位一次
        myLocationStyle.interval(2000);
        // A transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // With this type, the dot turns with the device heading and the camera does not move to
        // follow it.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        //拖动/缩放结束监听地图状态
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            //开始移动
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            //停止移动
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A zoom change only records the new level. Stations reload only when the camera
                // stops at the same zoom as before, that is, after a pan. Example: after a drag at
                // the initial 18, the stop at 18 reloads around the new target. Pinching to 16
                // just stores 16, and the next drag at 16 reloads.
                if (checkZoomValue != cameraPosition.zoom) {
                    checkZoomValue = cameraPosition.zoom;
                } else {
                    latLng = cameraPosition.target;
                    if (checkNetAction == false) {
                        // Overlays must be cleared before the new request, or markers from the
                        // previous view would pile up. The tracking lists hold every overlay
                        // drawn for the stations and the track.
                        mapClear();
                        // Stations are queried around the new map centre, not around the rider's
                        // position.
                        getStation(cameraPosition.target);
                    }
                }
            }
        });
        // The price query and the journey poll first start when the map has loaded, and this is
        // also where checkMapInitFinished enables the restart in onResume.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //1.地图加载完成开始定位
                startLocation();
                //调用实时费用接口
                currentPrice();
                //开始定时获取行程轨迹
                journey.start();
                checkMapInitFinished = true;
            }
        });
    }

    //调用定位
    private void startLocation() {
        // A new client is created on every call, and the one of the earlier call stops. onRestart
        // calls this again after the page returns to the foreground.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        // High accuracy, with address details, repeated every 2000 ms and mock locations off. The
        // address fields are what the first fix passes to getArea as district, city and province.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Asks for the running fee of the member_id stored in spUtils; the reply arrives in
     * getCurrentPrice.
     */
    public void currentPrice() {
        mPresenter.currentPrice(spUtils.getString("member_id"));
    }

    /**
     * Asks for the journey track of the stored member; the reply arrives in
     * getJourneyDetailsSuccess.
     */
    public void journeyDetail() {
        mPresenter.getjourneyDetail(spUtils.getString("member_id"));
    }

    /**
     * 定位结果回调
     *
     * @param aMapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are dropped, so currentLat and currentLng keep their
        // last good values.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                currentLat = aMapLocation.getLatitude();
                currentLng = aMapLocation.getLongitude();
                //2.获取定位信息
                if (isFirstLoc) {
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    getStation(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                    getArea(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getDistrict(), aMapLocation.getCity(), aMapLocation.getProvince());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 17));
                    // Cleared after the first good fix, so the station query, the area query and
                    // the camera jump to zoom 17 run once per activity. Restarting the client in
                    // startLocation does not reset it.
                    isFirstLoc = false;
                }
                // Runs on every good fix. The overstep view is hidden while the position lies
                // inside mAreaPoints and shown otherwise.
                if (MyUtil.isPolygonContainsPointmi(mAreaPoints, new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))) {
                    overStepView.setVisibility(View.GONE);
                } else {
                    overStepView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map, the location client, the shared no-parking icon, the Xiaoan connection
        // and both timers. The timer fields are set to null, so the null checks in onPause and
        // onStop skip them.
        mapview.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (bitDNoStop != null) {
            bitDNoStop.recycle();
            bitDNoStop = null;
        }
        if (apiClient != null) {
            apiClient.disConnect();
        }

        // mAreaPoints is only cleared, while the overlay lists are also set to null.
        if (mAreaPoints != null) {
            mAreaPoints.clear();
        }
        if (journey != null) {
            journey.cancel();
            journey = null;
        }
        if (pricecountDownTimer != null) {
            pricecountDownTimer.cancel();
            pricecountDownTimer = null;
        }
        if (mPolylineList != null) {
            mPolylineList.clear();
            mPolylineList = null;
        }
        if (mStationCarMarker != null) {
            mStationCarMarker.clear();
            mStationCarMarker = null;
        }
        if (mPolygonList != null) {
            mPolygonList.clear();
            mPolygonList = null;
        }
        if (mJourneyMarker != null) {
            mJourneyMarker.clear();
            mJourneyMarker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // Each return to the foreground fetches the track once right away, before the poll's first
        // tick.
        journeyDetail();
        // The track poll that onPause and onStop cancel starts again once the map has loaded.
        if (checkMapInitFinished) {
            journey.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
        if (journey != null) {
            journey.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (journey != null) {
            journey.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning to the page, location restarts, the price and time are refreshed from
        // the server and the journey poll starts again.
        startLocation();
        currentPrice();
        journey.start();
    }

    /**
     * 获取区域
     */
    public void getArea(double lat, double lng, String district, String city, String province) {
        // The reply in getAreaSuccess fills mAreaPoints and draws the area borders.
        mPresenter.getArea(spUtils.getString("member_id"), lat, lng, district, city, province);
    }

    /**
     * 获取站点
     */
    private void getStation(LatLng latlng) {
        // The camera listener, the first fix and the journey reply all use this presenter query,
        // and every reply goes to getStationSuccess.
        mPresenter.getStation(latlng);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                // Posts "rfresh_back_location" on EventBus and closes this screen without ending
                // the ride.
                EventBus.getDefault().post("rfresh_back_location");
                checkNetAction = false;
                finish();
                break;
            case R.id.btn_continue:
                //继续用车(继续用车)
                openRawMusicContinue();
                // The sound plays before the request is sent, so it plays even if the server
                // refuses. continueUserCarSuccess or continueUserCarFailed closes this loading
                // dialog.
                showLoadingDialog(getString(R.string.revert_continue));
                unlockContinue();

                break;
            case R.id.btn_pause:
                //暂停用车(暂停用车)
                openRawMusicPause();
                // As with continue, the sound precedes the request, and pauseUserCarSuccess or
                // pauseUserCarFailed closes the dialog.
                showLoadingDialog(getString(R.string.revert_pause));
                lockPause();
                break;
            case R.id.btn_stop:
                //结束用车
                showLoadingDialog(getString(R.string.revert_car));
                // No sound and no confirmation here; the reply goes to lockUserCarSuccess or
                // lockUserCarFailed.
                lockCar();
                break;
            case R.id.riding_findcar:
                findCars();
                break;
            case R.id.riding_location:
                // Locate button. With a fix, it sets zoom 17 and then animates to the rider.
                // Without the permission, it asks again with the same request code 2 as initView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否有授权
                    int checkFineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (checkFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                        //授权，进行下一步的操作
                        if (currentLat == 0 && currentLng == 0) {
                            // 0,0 means no fix has arrived yet, so the camera stays where it is.
                            return;
                        }
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLat, currentLng)));
                    } else {
                        //没有授权，开始申请授权
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                    }
                } else {
                    if (currentLat == 0 && currentLng == 0) {
                        return;
                    }
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLat, currentLng)));
                }

                break;
            case R.id.top_right:
                // Opens the fault report screen with the order id under the key "mv_id".
                Intent intent = new Intent(this, TroubleFeedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mv_id", mOrderId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //总时间
    CountDownTimerUtils pricecountDownTimer = new CountDownTimerUtils(Long.MAX_VALUE, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // A duration of Long.MAX_VALUE keeps this ticking every 1000 ms until it is cancelled.
            // Each tick adds one to mRunTimes and shows it formatted by MyUtil.FormatMiss.
            mRunTimes++;
            String formatTime = MyUtil.FormatMiss(mRunTimes);
            //总时长
            time.setText(formatTime);
            //实时价格接口约1分钟调一次
            if (mRunTimes % 61 == 0) {
                // The price refreshes when the count is a multiple of 61, such as 61, 122 or 183.
                // After a reply sets mRunTimes to 100, the next refresh comes at 122, 22 ticks
                // later, not 61.
                currentPrice();
            }
        }

        @Override
        public void onFinish() {

        }
    };
    //每10秒调一次行程轨迹接口
    CountDownTimerUtils journey = new CountDownTimerUtils(Long.MAX_VALUE, 10000) {
        // Ticks every 10000 ms and runs until onPause, onStop or onDestroy cancels it; onResume
        // and onRestart start it again.
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            //10秒接口调一次
            journeyDetail();
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 1.结束用车(结束用车)
     *
     */
    private void lockCar() {
        // The device string is the brand, two spaces and the model. The request sends the last
        // known fix as the return position and "0" as the last argument; the Bluetooth paths send
        // "1" instead and the no-station path sends "2".
        String localDevice = MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel();
        mPresenter.lockCar(mVehicleIds, spUtils.getString("member_id"), currentLat, currentLng, "1", localDevice, MyUtil.getAppInfo(this), "0");
    }

    /**
     * 2.暂停用车(暂停用车)
     *
     */
    private void lockPause() {
        // Same request shape as lockCar but without a position, sent to pauseUseCar.
        String localDevice = MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel();
        mPresenter.pauseUseCar(mVehicleIds, spUtils.getString("member_id"), "1", localDevice, MyUtil.getAppInfo(this), "0");
    }

    /**
     * 3.继续用车(继续用车)
     */
    private void unlockContinue() {
        // Same request shape as lockPause, sent to contiuneUseCar.
        String localDevice = MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel();
        mPresenter.contiuneUseCar(mVehicleIds, spUtils.getString("member_id"), "1", localDevice, MyUtil.getAppInfo(this), "0");
    }

    /**
     * 4.寻车(寻车)
     */
    private void findCars() {
        // The reply text is shown as a toast by findCar or findCarFailed.
        mPresenter.findCar(mVehicleIds);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void continueUserCarSuccess(final VehicleStatusResponse vehicleStatusResponse, int code, String m) {
        // The type decides the next step. Type 0 swaps to the pause button and posts
        // "fresh_car_list". Types 1 and 2 offer to continue over Bluetooth with TbitBle or Xiaoan.
        // Any other type only shows m.
        dismissLoadingDialog();
        // A null response throws inside the switch and is caught here; the loading dialog has
        // already been closed.
        try {

            switch (vehicleStatusResponse.getType()) {
                case 0:
                    btnPause.setVisibility(View.VISIBLE);
                    btnContinue.setVisibility(View.GONE);
                    EventBus.getDefault().post("fresh_car_list");
                    break;
                case 1:
                    AlertDialog.Builder build = new AlertDialog.Builder(this, R.style.activity_dialog);
                    View continueView = LayoutInflater.from(this).inflate(R.layout.blue_endcar_dialog, null);
                    final AlertDialog continueDialog = build.create();
                    continueDialog.setView(continueView);
                    continueDialog.show();
                    TextView content = continueView.findViewById(R.id.content);
                    Button start = continueView.findViewById(R.id.start_cars);
                    Button cancel = continueView.findViewById(R.id.cancel);
                    // The dialog shows the server message. start_cars continues over Bluetooth,
                    // and cancel only closes the dialog.
                    content.setText(m);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            continueDialog.dismiss();
                        }
                    });
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            continueDialog.dismiss();
                            // With the Bluetooth adapter off, the system Bluetooth settings screen
                            // opens with a toast and nothing is sent to the vehicle.
                            if (!apiClient.isBluetoothAdapterOn()) {
                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                ToastUtil.showToast(RidingActivity.this.getString(R.string.please_open_blueteeth));
                                return;
                            } else {
                                showLoadingDialog("正在连接蓝牙中");
                                // Type "1" makes the connect callback send an unlock and then
                                // repeat contiuneUseCar with "1" as the last argument.
                                connectTibleBlueTeeth(vehicleStatusResponse.getDevice(), vehicleStatusResponse.getToken(), "1");
                            }
                        }
                    });
                    break;
                case 2:
                    // Same dialog as case 1, but the device field is passed as the IMEI to the
                    // Xiaoan client and no token is used.
                    AlertDialog.Builder build_xiaoa = new AlertDialog.Builder(this, R.style.activity_dialog);
                    View xiaoanContinueView = LayoutInflater.from(this).inflate(R.layout.blue_endcar_dialog, null);
                    final AlertDialog dialog_xiaoa = build_xiaoa.create();
                    dialog_xiaoa.setView(xiaoanContinueView);
                    dialog_xiaoa.show();
                    /*小安蓝牙开锁*/
                    TextView xiaoa_content = xiaoanContinueView.findViewById(R.id.content);
                    Button xiaoa_start_cars = xiaoanContinueView.findViewById(R.id.start_cars);
                    Button xiaoa_cancel = xiaoanContinueView.findViewById(R.id.cancel);
                    xiaoa_content.setText(m);
                    xiaoa_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_xiaoa.dismiss();
                        }
                    });
                    xiaoa_start_cars.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_xiaoa.dismiss();
                            if (!apiClient.isBluetoothAdapterOn()) {
                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                ToastUtil.showToast(RidingActivity.this.getString(R.string.please_open_blueteeth));
                                return;
                            } else {
                                showLoadingDialog("正在连接蓝牙中");
                                // On connect, "1" leads to unlockCommand, which repeats
                                // contiuneUseCar after a successful unlock.
                                connectXiaoAnBlueTeeth("1", vehicleStatusResponse.getDevice());
                            }
                        }
                    });
                    break;
                default:
                    ToastUtil.showToast(m);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void pauseUserCarSuccess(final VehicleStatusResponse vehicleStatusResponse, int code, String m) {
        // This method has no try block, and a type outside 0 to 2 does nothing beyond closing the
        // loading dialog.
        dismissLoadingDialog();
        switch (vehicleStatusResponse.getType()) {
            case 0:
                // Type 0 swaps to the continue button and posts "fresh_car_list".
                btnPause.setVisibility(View.GONE);
                btnContinue.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("fresh_car_list");
                break;
            case 1:
                AlertDialog.Builder pauseUserbuild = new AlertDialog.Builder(this, R.style.activity_dialog);
                View pauseView = LayoutInflater.from(this).inflate(R.layout.blue_endcar_dialog, null);
                final AlertDialog pauseDialog = pauseUserbuild.create();
                pauseDialog.setView(pauseView);
                pauseDialog.show();
                TextView content = pauseView.findViewById(R.id.content);
                Button start = pauseView.findViewById(R.id.start_cars);
                Button cancel = pauseView.findViewById(R.id.cancel);

                content.setText(m);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();
                    }
                });
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();
                        if (!apiClient.isBluetoothAdapterOn()) {
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                            ToastUtil.showToast(RidingActivity.this.getString(R.string.please_open_blueteeth));
                            return;
                        } else {
                            showLoadingDialog("正在连接蓝牙中");
                            // Type "2" makes the callback lock the vehicle and then repeat
                            // pauseUseCar with "1" as the last argument.
                            connectTibleBlueTeeth(vehicleStatusResponse.getDevice(), vehicleStatusResponse.getToken(), "2");
                        }
                    }
                });
                break;
            case 2:
                AlertDialog.Builder build_xiaoa = new AlertDialog.Builder(this, R.style.activity_dialog);
                View xiaoanPauseView = LayoutInflater.from(this).inflate(R.layout.blue_endcar_dialog, null);
                final AlertDialog xiaoanPauseDialog = build_xiaoa.create();
                xiaoanPauseDialog.setView(xiaoanPauseView);
                xiaoanPauseDialog.show();
                /*小安蓝牙锁车*/
                TextView xiaoa_content = xiaoanPauseView.findViewById(R.id.content);
                Button xiaoa_start_cars = xiaoanPauseView.findViewById(R.id.start_cars);
                Button xiaoa_cancel = xiaoanPauseView.findViewById(R.id.cancel);
                xiaoa_content.setText(m);
                xiaoa_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xiaoanPauseDialog.dismiss();
                    }
                });
                xiaoa_start_cars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xiaoanPauseDialog.dismiss();
                        if (!apiClient.isBluetoothAdapterOn()) {
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                            ToastUtil.showToast(RidingActivity.this.getString(R.string.please_open_blueteeth));
                            return;
                        } else {
                            showLoadingDialog("正在连接蓝牙中");
                            // On connect, "2" leads to lockCommand("1"), which repeats pauseUseCar
                            // after a successful lock.
                            connectXiaoAnBlueTeeth("2", vehicleStatusResponse.getDevice());
                        }
                    }
                });
                break;
        }


    }

    @Override
    public void pauseUserCarFailed(VehicleStatusResponse vehicleStatusResponse, String msg) {
        // The loading dialog opened in onClick is closed on each reply path, success or failure.
        dismissLoadingDialog();
        showToast(msg);
    }

    @Override
    public void continueUserCarFailed(VehicleStatusResponse vehicleStatusResponse, String msg) {
        dismissLoadingDialog();
        showToast(msg);
    }

    @Override
    public void lockUserCarSuccess(VehicleStatusResponse vehicleStatusResponse, int code, String msg) {
        // On success, opens RidingPriceActivity with the order id, the number, isPayPlays "1" and
        // the vehicle type id. It then posts "payment_status" and "fresh_car_list" and finishes. A
        // null response keeps the screen open with the dialog closed.
        dismissLoadingDialog();
        if (vehicleStatusResponse != null) {
            try {
                dismissLoadingDialog();
                checkNetAction = false;
                Intent cars = new Intent(this, RidingPriceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mOrderId);
                bundle.putString("number", mNumbers);
                bundle.putString("isPayPlays", "1");
                bundle.putInt("typeid", vehicleStatusResponse.getType_id());
                cars.putExtras(bundle);
                startActivity(cars);
                EventBus.getDefault().post("payment_status");
                EventBus.getDefault().post("fresh_car_list");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void lockUserCarFailed(final VehicleStatusResponse vehicleStatusResponse, final String msg) {
        dismissLoadingDialog();
        // Failure types: 1 offers a TbitBle lock, 2 offers ending without a station, and 3 offers
        // a Xiaoan lock. Any other type only shows msg. A null response throws here because this
        // method has no catch.
        switch (vehicleStatusResponse.getType()) {
            case 1:
                AlertDialog.Builder build = new AlertDialog.Builder(this, R.style.activity_dialog);
                View lockView = LayoutInflater.from(this).inflate(R.layout.blue_endcar_dialog, null);
                final AlertDialog lockDialog = build.create();
                lockDialog.setView(lockView);
                lockDialog.show();
                TextView content = lockView.findViewById(R.id.content);
                Button start = lockView.findViewById(R.id.start_cars);
                Button cancel = lockView.findViewById(R.id.cancel);

                content.setText(msg);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockDialog.dismiss();
                    }
                });
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockDialog.dismiss();
                        if (!apiClient.isBluetoothAdapterOn()) {
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                            ToastUtil.showToast(RidingActivity.this.getString(R.string.please_open_blueteeth));
                            return;
                        } else {
                            showLoadingDialog("正在连接蓝牙中");
                            // Type "3" makes the callback lock the vehicle and then repeat lockCar
                            // with the current position and "1" as the last argument.
                            connectTibleBlueTeeth(vehicleStatusResponse.getDevice(), vehicleStatusResponse.getToken(), "3");
                        }
                    }
                });
                break;
            case 2:
                AlertDialog.Builder redbuild = new AlertDialog.Builder(this, R.style.activity_dialog);
                // Case 2 uses its own layout and ignores touches outside the dialog. Its confirm
                // button sends the end request again through redPocketlock.
                @SuppressLint("InflateParams") View rediview = LayoutInflater.from(this).inflate(R.layout.redpocket_dialog, null);
                AlertDialog nostastiondialog = redbuild.create();
                nostastiondialog.setView(rediview);//方框布局
                nostastiondialog.setCanceledOnTouchOutside(false);
                nostastiondialog.show();
                TextView shownostation_txt = rediview.findViewById(R.id.shownostation_txt);
                Button nostationsure = rediview.findViewById(R.id.nostationsure);
                Button redcancel = rediview.findViewById(R.id.cancel);
                shownostation_txt.setText(msg);
                redcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nostastiondialog.dismiss();
                    }
                });
                nostationsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nostastiondialog.dismiss();
                        redPocketlock();
                    }
                });
                break;
            case 3:
                AlertDialog.Builder lockUserbuild = new AlertDialog.Builder(this, R.style.activity_dialog);
                View xiaoanLockView = LayoutInflater.from(this).inflate(R.layout.blue_endcar_dialog, null);
                final AlertDialog lockUserTeethdialog = lockUserbuild.create();
                lockUserTeethdialog.setView(xiaoanLockView);
                lockUserTeethdialog.show();
                TextView content_lockUser = xiaoanLockView.findViewById(R.id.content);
                Button start_lockUser = xiaoanLockView.findViewById(R.id.start_cars);
                Button cancel_lockUser = xiaoanLockView.findViewById(R.id.cancel);

                content_lockUser.setText(msg);
                cancel_lockUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockUserTeethdialog.dismiss();
                    }
                });
                start_lockUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockUserTeethdialog.dismiss();
                        if (!apiClient.isBluetoothAdapterOn()) {
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                            ToastUtil.showToast(RidingActivity.this.getString(R.string.please_open_blueteeth));
                            return;
                        } else {
                            showLoadingDialog("正在连接蓝牙中");
                            // On connect, "3" leads to lockCommand("2"), which repeats lockCar
                            // after a successful lock.
                            connectXiaoAnBlueTeeth("3", vehicleStatusResponse.getDevice());
                        }
                    }
                });
                break;
            default:
                ToastUtil.showToast(msg);
                break;
        }
    }

    /**
     * 锁车无站
     */
    private void redPocketlock() {
        String localDevice = MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel();
        // Same end request as lockCar, but with "2" as the last argument.
        mPresenter.lockCar(mVehicleIds, spUtils.getString("member_id"), currentLat, currentLng, "1", localDevice, MyUtil.getAppInfo(this), "2");
    }

    @Override
    public void getCurrentPrice(CurrentPriceResponse currentPriceResponse) {
        //正常调用回调
        if (currentPriceResponse != null) {
            try {
                // The server values replace the local clock. mRunTimes takes run_times, so the
                // one-second tick continues from the server count, and the time, fee and number
                // views show the reply's strings.
                mRunTimes = currentPriceResponse.getRun_times();
                //总时长
                time.setText(currentPriceResponse.getRun_time());
                //实时费用
                money.setText(currentPriceResponse.getMoney());
                //车辆车牌号
                bikeCode.setText(currentPriceResponse.getNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getJourneyDetailsSuccess(JourneyDetailsResponse journeyDetailsResponse) {
        if (journeyDetailsResponse != null) {
            try {
                // Only the first point is used for the start marker and line, and only the last
                // for the station query. An empty list leaves the map as it is, and a null list
                // throws and is caught below.
                List<JourneyDetailsResponse.GdGpsBean> gd_gps = journeyDetailsResponse.getGd_gps();
                if (gd_gps.size() > 0) {
                    View startView = LayoutInflater.from(this).inflate(R.layout.start_point, null);
                    // Every reply first clears the overlays of the last one (the start marker, the
                    // track and the stations asked for below), then draws them again.
                    mapClear();
                    MarkerOptions startMarkerOptions = new MarkerOptions();
                    startMarkerOptions.position(new LatLng(gd_gps.get(0).getLat(), gd_gps.get(0).getLng())).icon(BitmapDescriptorFactory.fromView(startView));
                    Marker startMarker = aMap.addMarker(startMarkerOptions);
                    // Because mapClear also removed the stations, they are requested again around
                    // the last track point.
                    mJourneyMarker.add(startMarker);

                    //以最后一个轨迹点获取站点
                    mPresenter.getStation(new LatLng(gd_gps.get(gd_gps.size() - 1).getLat(), gd_gps.get(gd_gps.size() - 1).getLng()));

                    //设置轨迹
                    List<LatLng> list = new ArrayList<>();
                    //起点
                    list.add(new LatLng(gd_gps.get(0).getLat(), gd_gps.get(0).getLng()));
                    //终点
                    list.add(new LatLng(currentLat, currentLng));
                    // The line has just two points, the track start and the rider's current fix,
                    // 14 wide with the customer_img texture. If no fix has arrived yet, its end
                    // lies at 0,0.
                    Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(list).width(14).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.customer_img)));
                    mPolylineList.add(polyline);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void findCar(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void findCarFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getStationSuccess(List<CarPointResponse> carPointResponse) {
        if (carPointResponse != null) {
            try {
                //覆盖多边形
                if (redPolygon != null) {
                    // Only the last red polygon is removed here. The others drawn by the same
                    // reply stay until mapClear.
                    redPolygon.remove();
                }
                // Entries with fixed_type "1" become polygons from gfixed_path, and "0" entries
                // become circles. Other values draw nothing.
                for (int i = 0; i < carPointResponse.size(); i++) {
                    if ("1".equals(carPointResponse.get(i).fixed_type)) {
                        //固定停车区域
                        List<LatLng> list = new ArrayList<>();
                        list.clear();
                        List<CarPointResponse.GfixedPathBean> gfixed_path = carPointResponse.get(i).gfixed_path;
                        if (gfixed_path.size() > 0) {
                            for (int j = 0; j < gfixed_path.size(); j++) {
                                list.add(new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng()));
                            }
                            // Repeating the first point closes the ring, so the dotted outline
                            // polyline returns to its start.
                            list.add(new LatLng(gfixed_path.get(0).getLat(), gfixed_path.get(0).getLng()));
                            if (list.size() < 2) {
                                return;
                            }
                            //区域设置
                            if ("1".equals(carPointResponse.get(i).is_forbid)) {
                                // is_forbid "1" draws a no-parking zone: a red fill at alpha 36
                                // and a dotted red border 4 wide. It also adds a marker at
                                // glat/glng with the shared bitDNoStop icon and the snippet
                                // "nostop".
                                redPolygon = aMap.addPolygon(new PolygonOptions().addAll(list).fillColor(Color.argb(36, 255, 0, 0)).strokeColor(Color.argb(0, 0, 0, 0)));
                                mPolygonList.add(redPolygon);
                                //禁停区覆盖物
                                mPolylineList.add(aMap.addPolyline(new PolylineOptions().addAll(list).width(4).setDottedLine(true).color(Color.RED)));
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(new LatLng(carPointResponse.get(i).glat, carPointResponse.get(i).glng)).icon(bitDNoStop);
                                Marker chargeMarker = aMap.addMarker(markerOptions);
                                mStationCarMarker.add(chargeMarker);
                                chargeMarker.setSnippet("nostop");
                            } else {
                                //固定停车区域
                                Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(list).fillColor(Color.argb(36, 0, 216, 176)).strokeColor(Color.argb(0, 0, 0, 0)));
                                // Other fixed areas get a green fill at alpha 36, a dotted green
                                // border 8 wide, and a station marker at lat/lng.
                                mPolygonList.add(polygon);
                                Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(list).width(8).setDottedLine(true).color(Color.rgb(0, 216, 176)));
                                mPolylineList.add(polyline);
                                //站点图标
                                View pointView = LayoutInflater.from(this).inflate(R.layout.over_elecar_point, null);
                                TextView textNumber = pointView.findViewById(R.id.station_number_blue_dot);
                                //可用车数大于一位的显示9+
                                if (Integer.parseInt(carPointResponse.get(i).vehicle_number) > 9) {
                                    textNumber.setText("9+");
                                } else {
                                    textNumber.setText(carPointResponse.get(i).vehicle_number + "");
                                }
                                Marker stationMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(carPointResponse.get(i).lat, carPointResponse.get(i).lng)).title("站点").icon(BitmapDescriptorFactory.fromView(pointView)));
                                mStationCarMarker.add(stationMarker);
                                // This replaces the title "站点" set in the options with
                                // customMarker. The marker also carries its CarPointResponse as
                                // its object.
                                stationMarker.setTitle(customMarker);
                                stationMarker.setSnippet("Station");
                                stationMarker.setObject(carPointResponse.get(i));
                            }
                        }
                    } else if ("0".equals(carPointResponse.get(i).fixed_type)) {
                        //不固定停车区域
                        final int networkRange = carPointResponse.get(i).network_range;
                        //地图上画一个圆
                        mCircleList.add(aMap.addCircle(new CircleOptions().center(new LatLng(carPointResponse.get(i).blat, carPointResponse.get(i).blng)).radius(networkRange).fillColor(Color.argb(30, 0, 216, 176)).strokeWidth(4).strokeColor(Color.argb(30, 0, 216, 176))));
                    }
                }
            } catch (Exception e) {
                // Any exception ends the whole loop; overlays drawn before it stay on the map.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getAreaSuccess(List<MainAreaModel> mMainAreaModels) {
        if (mMainAreaModels != null) {
            try {
                // Old points are cleared first, so each reply replaces the area that
                // onLocationChanged tests against.
                if (mAreaPoints != null) {
                    mAreaPoints.clear();
                }
                if (mMainAreaModels.size() > 0) {
                    for (int i = 0; i < mMainAreaModels.size(); i++) {
                        List<LatLng> list = new ArrayList<>();
                        // Each pass stores the first area's area_id and is_tips, so with several
                        // areas the stored values come from index 0.
                        SharedUtil.setArea(mMainAreaModels.get(0).area_id);
                        spUtils.put("is_tips", mMainAreaModels.get(0).is_tips);
                        List<MainAreaModel.GfixedPathBean> gfixed_path = mMainAreaModels.get(i).gfixed_path;
                        if (gfixed_path.size() > 0) {
                            for (int j = 0; j < gfixed_path.size(); j++) {
                                list.add(new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng()));
                                // Points of every area are appended to the same list, one closed
                                // ring after another.
                                mAreaPoints.add(new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng()));
                            }
                            //轨迹收尾相连接
                            mAreaPoints.add(new LatLng(gfixed_path.get(0).getLat(), gfixed_path.get(0).getLng()));
                            // The border polyline, 14 wide with the area_img texture, is not kept
                            // in mPolylineList, so mapClear leaves it on the map.
                            list.add(new LatLng(gfixed_path.get(0).getLat(), gfixed_path.get(0).getLng()));
                            //绘制区域边界
                            aMap.addPolyline(new PolylineOptions().addAll(list).width(14).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.area_img)));
                        }
                    }
                } else {
                    // An empty reply stores "0" under area_id in spUtils directly instead of
                    // through SharedUtil.setArea.
                    spUtils.put("area_id", "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //清除覆盖物
    private void mapClear() {
        // Removes every overlay held in the five tracking lists from the map and empties the
        // lists. Called before each station query from the camera listener and on each journey
        // reply with points.
        if (mPolylineList.size() > 0) {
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
        if (mJourneyMarker.size() > 0) {
            for (Marker marker : mJourneyMarker) {
                marker.remove();
            }
            mJourneyMarker.clear();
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
     * 还车成功后的提示音
     */
    private void openRawMusicEnd() {
        // Creates a new MediaPlayer from the returncar raw resource on each call and starts it.
        MediaPlayer endplay = MediaPlayer.create(this, R.raw.returncar);
        endplay.start();
    }


    /**
     * 开锁成功语音
     */
    public void openRawMusicS() {
        // Played from initView when isPlay is "1". A null player from create is skipped.
        MediaPlayer sucplay = MediaPlayer.create(this, R.raw.carlocked);
        if (sucplay != null) {
            sucplay.start();
        }
    }

    /**
     * 暂停用车语音
     */
    private void openRawMusicPause() {
        // Played on the pause button before the pause request is sent.
        MediaPlayer sucplay = MediaPlayer.create(this, R.raw.pause);
        sucplay.start();
    }

    /**
     * 继续用车语音
     */
    private void openRawMusicContinue() {
        // Played on the continue button before the continue request is sent.
        MediaPlayer sucplay = MediaPlayer.create(this, R.raw.continuecar);
        sucplay.start();
    }

    /**
     * 提示动态开启GPS
     */
    private void opengpsdialog() {
        // The dialog has only a yes button and ignores touches outside it. Yes opens the system
        // location settings with request code 6.
        AlertDialog.Builder opengpsbuild = new AlertDialog.Builder(this, R.style.RcDialog);
        View gpsview = LayoutInflater.from(this).inflate(R.layout.open_gps_dialog, null);
        AlertDialog pausedialog = opengpsbuild.create();
        pausedialog.setView(gpsview);
        pausedialog.setCanceledOnTouchOutside(false);
        pausedialog.show();
        Button yesgps = gpsview.findViewById(R.id.yes);
        yesgps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 6);
            }
        });

    }


    /**
     * 小安蓝牙连接
     *
     * @param imei
     */
    private void connectXiaoAnBlueTeeth(final String type, String imei) {
        // Connects to the given IMEI and registers a listener on the builder. Its onConnect
        // chooses the command from type: "1" unlocks, "2" locks for a pause, and "3" locks to end
        // the ride.
        if (apiClient != null) {
            apiClient.connectToIMEI(imei);
        }

        xiaoanBlebuilder.setBleStateChangeListener(new BleStateChangeListener() {
            @Override
            public void onDeviceReady(BluetoothDevice bluetoothDevice) {

            }

            @Override
            public void onConnect(BluetoothDevice bluetoothDevice) {
                // The work is posted to the UI thread, where the command is chosen from type.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(type)) {
                            unlockCommand();
                        } else if ("2".equals(type)) {
                            lockCommand("1");
                        } else if ("3".equals(type)) {
                            lockCommand("2");
                        }
                    }
                });
            }

            @Override
            public void onDisConnect(BluetoothDevice bluetoothDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A disconnect closes the loading dialog and shows the Bluetooth failure
                        // toast.
                        dismissLoadingDialog();
                        ToastUtil.showToast(RidingActivity.this.getString(R.string.open_blueteeth_failed));
                    }
                });
            }

            @Override
            public void onReadRemoteRssi(int i) {

            }

            @Override
            public void onBleAdapterStateChanged(int i) {

            }

            @Override
            public void onError(BluetoothDevice bluetoothDevice, String s, int i) {

            }
        });


    }

    /**
     * 泰比特蓝牙连接
     *
     * @param device
     * @param token
     */
    private void connectTibleBlueTeeth(String device, String token, final String type) {
        // TbitBle connects with the device id and token from the server reply. Result 0 sends the
        // command for type, and any other result closes the dialog with a failure toast. The state
        // callback does nothing.
        TbitBle.connect(device, token, new ResultCallback() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    if ("1".equals(type)) {
                        unlockDevice();
                    } else if ("2".equals(type)) {
                        lockDevice("1");
                    } else if ("3".equals(type)) {
                        lockDevice("2");
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtil.showToast(RidingActivity.this.getString(R.string.open_blueteeth_failed));
                }
            }
        }, new StateCallback() {
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });
    }

    /**
     * 小安开锁
     */
    public void unlockCommand() {
        // setDefend(false) releases the lock. Response code 0 repeats contiuneUseCar with "1" as
        // the last argument, and any other code shows a retry toast.
        apiClient.setDefend(false, new BleCallback() {
            @Override
            public void onResponse(Response response) {
                dismissLoadingDialog();
                if (response.code == 0) {
                    //开锁成功
                    mPresenter.contiuneUseCar(mVehicleIds, spUtils.getString("member_id"), "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getAppInfo(RidingActivity.this), "1");
                } else {
                    //开锁失败
                    ToastUtil.showToast("蓝牙操作失败,请重新再试");
                }
            }
        });
    }

    /**
     * onResult 0 上锁
     * 小安锁车
     */
    public void lockCommand(final String type) {
        // setDefend(true) locks. On code 0, type "1" repeats pauseUseCar, and any other type
        // repeats lockCar with the current position; both send "1" as the last argument.
        apiClient.setDefend(true, new BleCallback() {
            @Override
            public void onResponse(Response response) {
                dismissLoadingDialog();
                if (response.code == 0) {
                    if ("1".equals(type)) {
                        mPresenter.pauseUseCar(mVehicleIds, spUtils.getString("member_id"), "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getAppInfo(RidingActivity.this), "1");
                    } else {
                        mPresenter.lockCar(mVehicleIds, spUtils.getString("member_id"), currentLat, currentLng, "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getAppInfo(RidingActivity.this), "1");
                    }
                } else {
                    //还车失败
                    ToastUtil.showToast("蓝牙操作失败,请重新再试");
                }
            }
        });
    }

    /**
     * 泰比特蓝牙开锁
     */
    private void unlockDevice() {
        // On result 0, repeats contiuneUseCar with "1" as the last argument; any other result
        // shows a retry toast.
        TbitBle.unlock(new ResultCallback() {
            @Override
            public void onResult(int result) {
                dismissLoadingDialog();
                if (result == 0) {
                    //继续用车
                    mPresenter.contiuneUseCar(mVehicleIds, spUtils.getString("member_id"), "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getAppInfo(RidingActivity.this), "1");
                } else {
                    //开锁失败
                    ToastUtil.showToast("蓝牙操作失败,请重新再试");
                }
            }
        });
    }

    /**
     * onResult 0 上锁
     */
    private void lockDevice(final String type) {
        // On result 0, type "1" repeats pauseUseCar and any other type repeats lockCar. On
        // failure, the toast for "1" asks to retry later, and the toast for other types says
        // returning over Bluetooth failed.
        TbitBle.lock(new ResultCallback() {
            @Override
            public void onResult(int result) {
                dismissLoadingDialog();
                if (result == 0) {
                    if ("1".equals(type)) {
                        mPresenter.pauseUseCar(mVehicleIds, spUtils.getString("member_id"), "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getAppInfo(RidingActivity.this), "1");
                    } else {
                        mPresenter.lockCar(mVehicleIds, spUtils.getString("member_id"), currentLat, currentLng, "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getAppInfo(RidingActivity.this), "1");
                    }
                } else {
                    //锁车失败
                    if ("1".equals(type)) {
                        ToastUtil.showToast("蓝牙操作失败，请稍候再试");

                    } else {
                        ToastUtil.showToast("蓝牙还车失败，请稍候再试");
                    }
                }
            }
        });
    }

}
