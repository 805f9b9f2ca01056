/*
 * Runs the screen for a bike ride in progress: an AMap map with the rider's location, a ticking
 * ride timer, the fare and the bike code, plus a flow for returning the bike. Location fixes from
 * AMapLocationClient update currentLat/currentLng, which the recentre button, the journey line and
 * the return request all read; the first fix also asks for nearby bikes and the riding area.
 * Presenter requests answer through the BikeRidingContract.View callbacks, most of which draw
 * overlays into lists that mapClear empties before a redraw. Two timers drive the screen: a
 * one-second timer advances the ride time and refreshes the price, and a six-second poller fetches
 * journey details until the ride reports ended, when the fare screen opens and this one closes.
 * Ending a ride by hand goes through a confirm dialog, a trouble-type dialog and a returnBike
 * request.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.obranix.yixing.base.OnAskDialogCallBack;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.dialog.BikeLockDialog;
import com.obranix.yixing.module.contract.BikeRidingContract;
import com.obranix.yixing.presenter.BikeRidingPresenter;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.BikeVehicleStatusResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;
import com.obranix.yixing.util.CountDownTimerUtils;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 骑行地图界面
 */

public class BikeRidingActivity extends BaseActivity<BikeRidingPresenter> implements AMapLocationListener, View.OnClickListener, BikeRidingContract.View {

    /**
     * Created afresh by startLocation each time it runs; onDestroy stops and releases it.
     */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private MapView mapview;
    private AMap aMap;
    private String mNumbers;
    private TextView time;
    private TextView bikeCode;
    private TextView money;
    private RelativeLayout overstepview;
    /**
     * Boundary points of every riding area, each ring closed by its own first point and appended
     * one after another; onLocationChanged tests each fix against it to show or hide overstepview.
     */
    private List<LatLng> mAreaPoints = new ArrayList<>();
    private TextView endbiketrouble;
    private ImageView bikelocation;
    private ImageView back;
    private TextView title;
    private ImageView rightImg;
    private TextView topRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapview is assigned only in findView, so findView must have run before this line or the
        // call fails on a null reference.
        mapview.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void findView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rightImg = findViewById(R.id.right_img);
        topRight = findViewById(R.id.top_right);
        mapview = (MapView) findViewById(R.id.map);
        overstepview = (RelativeLayout) findViewById(R.id.overstepview);
        endbiketrouble = (TextView) findViewById(R.id.endbiketrouble);
        bikelocation = (ImageView) findViewById(R.id.bikelocation);
        bikeCode = (TextView) findViewById(R.id.bike_code);
        time = (TextView) findViewById(R.id.time);
        money = (TextView) findViewById(R.id.money);
        back.setOnClickListener(this);
        bikelocation.setOnClickListener(this);
        endbiketrouble.setOnClickListener(this);
        topRight.setOnClickListener(this);
    }

    /**
     * Order and vehicle ids read from the launch extras in initView; the order id goes to the
     * trouble-feedback and fare screens, the vehicle id to the return request. Both stay null when
     * the extras are absent.
     */
    private String mOrderId;
    private String mVehicleIds;
    @Override
    public void initView() {
        customInit(true);
        // With no extras, mNumbers, mOrderId and mVehicleIds stay null and the bike code shows
        // empty until the first price response sets it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mNumbers = extras.getString("number");
                mOrderId = extras.getString("order_id");
                mVehicleIds = extras.getString("vehicle_id");
            }
        }
        // A disabled GPS only prompts the user; setup goes on either way.
        if (!MyUtil.isGpsEnable(this)) {
            openGpsDialog();
        }
        title.setText(getString(R.string.riding));
        topRight.setVisibility(View.VISIBLE);
        topRight.setText(getString(R.string.custom));
        initMap();
        // Below Android 6.0 location starts at once; from 6.0 on it starts here only if coarse
        // location is already granted, otherwise the permission is requested with code 2.
        // onMapLoaded calls startLocation as well, which replaces any client started here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        } else {
            startLocation();
        }
        // The no-stop marker icon is built once, ahead of the station responses that use it, and
        // recycled in onDestroy.
        bitDNoStop = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.over_nostop_point, null));
        // Starts the one-second ride clock; mRunTimes counts from 0 until the first price response
        // replaces it with the server's count.
        pricecountDownTimer.start();
        bikeCode.setText(mNumbers);
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * Sets up continuous high-accuracy fixes every 2000 ms, with mock locations refused and
     * addresses requested, delivered to onLocationChanged.
     */
    private void startLocation() {
        // The client of an earlier call stops before the new one replaces it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        // 设置是否允许模拟位置,默认为true，允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Gets the map once, turns off tilt, rotate and the zoom buttons, shows the location dot with
     * a transparent accuracy circle, and wires the camera and load listeners.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapview.getMap();
        }
        title.setText(getString(R.string.riding));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(1000 * 2);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        // This location type draws the dot without moving the camera to it, so the user can pan
        // away; the recentre button does the centring.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // A finished move that changed the zoom only records it; a move at the same zoom
                // as the last one counts as a pan and refreshes nearby bikes. Example: the first
                // fix zooms to 17 while checkZoomValue is 18, so 17 is stored and no request goes
                // out, which avoids repeating the getNearBike call onLocationChanged just made; a
                // later drag at 17 clears the overlays and requests bikes around the new centre.
                if (checkZoomValue != position.zoom) {
                    checkZoomValue = position.zoom;
                } else {
                    latLng = position.target;
                    // checkNetAction gates the refresh; it starts false and returnBikeuccess sets
                    // it false again.
                    if (!checkNetAction) {
                        mapClear();
                        getNearBike(position.target);
                    }
                }
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                startLocation();
                currentPrice();
                journey.start();
                checkMapInitFinished = true;
            }
        });
    }

    /**
     * Removes from the map, then empties, six overlay lists: station markers, journey polylines,
     * journey markers, polygons, station outlines and station fills. mAllCarMarker and mBikeMarker
     * are not touched, and area boundary polylines are kept in no list, so they stay through every
     * clear. All six lists must be non-null, so this must not run after onDestroy has nulled them.
     */
    private void mapClear() {
        if (mStationCarMarker.size() > 0) {
            for (Marker marker : mStationCarMarker) {
                marker.remove();
            }
            mStationCarMarker.clear();
        }
        if (mPolylineList.size() > 0) {
            for (Polyline polyline : mPolylineList) {
                polyline.remove();
            }
            mPolylineList.clear();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Locking goes through two dialogs: a confirmation, then the trouble-type choice whose
            // confirm button sends the return request.
            case R.id.endbiketrouble://锁车回调
                BikeLockDialog.bikeLockDialog(this, new OnAskDialogCallBack() {
                    @Override
                    public void onokey(Dialog dialog) {
                        dialog.dismiss();
                        showBikeToubleDialog();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.bikelocation:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Both coordinates stay 0 until the first successful fix, so the button
                        // does nothing before then.
                        if (currentLat == 0 && currentLng == 0) {
                            return;
                        }
                        // The zoom jumps to 17 first, then the camera animates to the last fix.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLat, currentLng)));
                    } else {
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
                // Opens trouble feedback with the order id under the key mv_id.
                Intent intent = new Intent(BikeRidingActivity.this, TroubleFeedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mv_id", mOrderId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Trouble type picked in the trouble dialog, "1" to "4"; it is null until a row is tapped and,
     * being a field, keeps the choice from an earlier dialog in this activity.
     */
    private String chooseType;

    /**
     * Shows four trouble rows that act as a single choice: tapping a row shows only its check
     * image and sets chooseType to its number. Confirming dismisses the dialog and sends the
     * return request with the vehicle id, the last fix, the device brand and model and the app
     * version; the reply comes back in returnBikeuccess or returnBikeStationFailed. Touching
     * outside does not close it.
     */
    private void showBikeToubleDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.RcDialog);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.bike_trouble_dialog, null);
        TextView content = layout.findViewById(R.id.content_dialog_ask);
        TextView cancel = layout.findViewById(R.id.cancel_dialog_ask);
        TextView yes = layout.findViewById(R.id.yes_dialog_ask);

        RelativeLayout clickTouble1 = layout.findViewById(R.id.click_touble_one);
        RelativeLayout clickTouble2 = layout.findViewById(R.id.click_touble_two);
        RelativeLayout clickTouble3 = layout.findViewById(R.id.click_touble_three);
        RelativeLayout clickTouble4 = layout.findViewById(R.id.click_touble_four);
        final ImageView img1 = layout.findViewById(R.id.img1);
        final ImageView img2 = layout.findViewById(R.id.img2);
        final ImageView img3 = layout.findViewById(R.id.img3);
        final ImageView img4 = layout.findViewById(R.id.img4);
        clickTouble1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.INVISIBLE);
                img4.setVisibility(View.INVISIBLE);
                chooseType = "1";
            }
        });

        clickTouble2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.INVISIBLE);
                img4.setVisibility(View.INVISIBLE);
                chooseType = "2";
            }
        });

        clickTouble3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.INVISIBLE);
                chooseType = "3";
            }
        });
        clickTouble4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.INVISIBLE);
                img4.setVisibility(View.VISIBLE);
                chooseType = "4";
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // currentLat and currentLng are sent as they stand, 0 and 0 if no fix has arrived
                // yet.
                mPresenter.returnBike(mVehicleIds, currentLat, currentLng, "0",
                        chooseType, "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel(), MyUtil.getVersionName());
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Adds the stored member id and forwards the place names; onLocationChanged passes district,
     * city and province in that order, so area carries the district, district the city and general
     * the province. The answer arrives in getAreaSuccess.
     */
    public void getArea(double lat, double lng, String area, String district, String general) {
        mPresenter.getArea(spUtils.getString("member_id"), lat, lng, area, district, general);
    }

    private void getNearBike(LatLng position) {
        mPresenter.getNearBike(position);
    }

    private BitmapDescriptor bitDNoStop;
    /**
     * Overlays drawn for the current view; mapClear removes and empties these lists together.
     */
    private List<Polyline> mPolylineList = new ArrayList<>();
    private List<Marker> mStationCarMarker = new ArrayList<>();
    private List<Marker> mJourneyMarker = new ArrayList<>();
    private List<Polygon> mPolygonList = new ArrayList<>();
    /**
     * Asks for the fare of the stored member's ride; the reply arrives in getCurrentPrice.
     */
    public void currentPrice() {
        mPresenter.currentPrice(spUtils.getString("member_id"));
    }

    /**
     * Asks for the ride's journey details; called by the six-second poller and onResume, answered
     * in getJourneyDetailsSuccess.
     */
    public void journeyDetail() {
        mPresenter.getjourneyDetail(spUtils.getString("member_id"));
    }

    private List<Marker> mAllCarMarker = new ArrayList<>();
    /**
     * Last successful fix, read by the recentre button, the journey line and the return request;
     * both are 0.0 until the first fix.
     */
    private double currentLat;
    private double currentLng;
    private List<Polyline> mBikePolylineList = new ArrayList<>();
    private List<Polygon> mBikePolygonList = new ArrayList<>();
    private Polygon redPolygon;
    /**
     * Holds only the most recent no-parking polygon; each one drawn also goes into
     * mBikePolygonList.
     */
    private Polygon bikeredPolygon;
    private List<Marker> mBikeMarker = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // After the map is destroyed, location stops, the no-stop icon is recycled, both timers
        // are cancelled and set to null, and the overlay lists are emptied and set to null; their
        // map objects are not removed one by one here.
        super.onDestroy();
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
        if (mAreaPoints != null) {
            mAreaPoints.clear();
        }
        if (mPolygonList != null) {
            mPolygonList.clear();
            mPolygonList = null;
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
        if (mAllCarMarker != null) {
            mAllCarMarker.clear();
            mAllCarMarker = null;
        }
        if (mBikePolylineList != null) {
            mBikePolylineList.clear();
            mBikePolylineList = null;
        }
        if (mBikePolygonList != null) {
            mBikePolygonList.clear();
            mBikePolygonList = null;
        }
        if (mBikeMarker != null) {
            mBikeMarker.clear();
            mBikeMarker = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // Fetches journey details on return to the screen and, once the map has loaded, starts
        // again the 6 s poller that onPause and onStop cancel.
        journeyDetail();
        if (checkMapInitFinished) {
            journey.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
        // Polling stops while the screen is not in front; onResume starts it again once the map
        // has loaded.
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

    /**
     * When true, pans stop refreshing nearby bikes.
     */
    private boolean checkNetAction = false;
    /**
     * Ticks every 6000 ms and fetches journey details on each tick; its length of Long.MAX_VALUE
     * leaves cancel as the way to stop it. Started by onMapLoaded, onResume after the map has
     * loaded, and onRestart; cancelled by onPause, onStop, onDestroy and the end of the ride.
     */
    CountDownTimerUtils journey = new CountDownTimerUtils(Long.MAX_VALUE, 6000) {
        @Override
        public void onTick(long millisUntilFinished) {
            journeyDetail();
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Each one-second tick adds one to mRunTimes, shows it formatted by FormatMiss, and refreshes
     * the fare when the count is a multiple of 61. Example: getCurrentPrice sets mRunTimes to 100;
     * ticks bring it to 101 through 122, and at 122 (2 × 61) the price is fetched again, which
     * then resets mRunTimes to the server's count.
     */
    CountDownTimerUtils pricecountDownTimer = new CountDownTimerUtils(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRunTimes++;
            String result = MyUtil.FormatMiss(mRunTimes);
            time.setText(result);
            if (mRunTimes % 61 == 0) {
                currentPrice();
            }
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Ride time in ticks of the one-second timer, reset from the server's run_times by each price
     * response.
     */
    private int mRunTimes;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the background restarts location and the journey poll, and refreshes
        // the price and ride time.
        startLocation();
        currentPrice();
        journey.start();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bike_riding;
    }

    @Override
    public void getCurrentPrice(CurrentPriceResponse response) {
        // Replaces the local count with the server's so the clock stays in step with it, then
        // shows the server's run time, fare and bike number. If a getter throws, the error is
        // printed and any field after it keeps its old text.
        if(response != null){
            try {
                mRunTimes = response.getRun_times();
                time.setText(response.getRun_time());
                money.setText(response.getMoney());
                bikeCode.setText(response.getNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getJourneyDetailsSuccess(JourneyDetailsResponse response) {
        // Polls still in flight when the ride ended answer after finish(): ignore them, so the
        // fare screen opens once.
        if(response != null && !isFinishing()){
            try {
                // A vehicle status of 3 ends the ride on this screen: the fare screen opens with
                // the order id and the bike code from the launch extras, two EventBus events are
                // posted, and the activity closes.
                if(response.getVehicle_status() == 3){
                    Intent intent = new Intent(BikeRidingActivity.this, RidingPriceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mOrderId);
                    bundle.putString("number", mNumbers);
                    bundle.putString("isPayPlays", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    EventBus.getDefault().post("payment_status");
                    EventBus.getDefault().post("fresh_car_list");
                    // The ride is over: stop asking and close.
                    journey.cancel();
                    finish();
                }else{
                    // Each call clears the overlays of the last one, then draws the start marker
                    // and the polyline and asks for the stations again.
                    List<JourneyDetailsResponse.GdGpsBean> gd_gps = response.getGd_gps();
                    // An empty track leaves the last drawing in place; a null track throws and is
                    // caught below.
                    if (gd_gps.size() > 0) {
                        mapClear();
                        View startView = LayoutInflater.from(BikeRidingActivity.this).inflate(R.layout.start_point, null);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(gd_gps.get(0).getLat(), gd_gps.get(0).getLng())).icon(BitmapDescriptorFactory.fromView(startView));
                        Marker marker_StartPoint = aMap.addMarker(markerOptions);
                        mJourneyMarker.add(marker_StartPoint);
                        // Stations are asked for around the last point of the track;
                        // getBikeStationSuccess draws them into lists that the next mapClear
                        // removes.
                        mPresenter.getStation(new LatLng(gd_gps.get(gd_gps.size() - 1).getLat(), gd_gps.get(gd_gps.size() - 1).getLng()));
                        // The line has just two points, the track's first point and the current
                        // fix, so it is a straight segment from the start rather than the route
                        // ridden; before any fix its second point is 0,0.
                        List<LatLng> points = new ArrayList<LatLng>();
                        points.add(new LatLng(gd_gps.get(0).getLat(), gd_gps.get(0).getLng()));
                        points.add(new LatLng(currentLat, currentLng));
                        Polyline polyline = aMap.addPolyline(new PolylineOptions().
                                addAll(points).width(14).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.customer_img)));

                        mPolylineList.add(polyline);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws each station whose fixed_type is "1" as a closed polygon with a dotted outline and a
     * marker at its glat/glng; other stations, and stations with no path points, are skipped. It
     * adds to mBikePolygonList, mBikePolylineList and mStationCarMarker without clearing them;
     * mapClear at each journey redraw and each pan removes them.
     */
    @Override
    public void getBikeStationSuccess(BikePointsResponse response) {
        if (response != null) {
            List<BikePointsResponse.NetworkBean> network = response.getNetwork();
            if (network.size() > 0) {
                for (int i = 0; i < network.size(); i++) {
                    if ("1".equals(network.get(i).getFixed_type())) {
                        List<LatLng> points = new ArrayList<LatLng>();
                        points.clear();
                        List<BikePointsResponse.NetworkBean.GfixedPathBean> gfixed_path = network.get(i).getGfixed_path();
                        if (gfixed_path.size() > 0) {
                            for (int j = 0; j < gfixed_path.size(); j++) {
                                LatLng target = new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng());
                                points.add(target);
                            }
                            // Repeating the first vertex closes the ring so the dotted outline
                            // joins up.
                            LatLng target = new LatLng(gfixed_path.get(0).getLat(), gfixed_path.get(0).getLng());
                            points.add(target);
                            // is_forbid "1" marks a no-parking station: faint red fill, 4-wide red
                            // dotted outline and the no-stop icon, tagged with the snippet nostop.
                            // Other stations get a faint teal fill, an 8-wide teal dotted outline
                            // and a count marker tagged bikeStation that carries its network entry
                            // as the marker object.
                            if ("1".equals(network.get(i).getIs_forbid())) {
                                bikeredPolygon = aMap.addPolygon(new PolygonOptions().addAll(points).fillColor(Color.argb(36, 255, 0, 0)).strokeColor(Color.argb(0, 0, 0, 0)));
                                mBikePolygonList.add(bikeredPolygon);
                                Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(4).setDottedLine(true).color(Color.RED));
                                mBikePolylineList.add(polyline);
                                Marker bikeendpoint = aMap.addMarker(new MarkerOptions().position(new LatLng(network.get(i).getGlat(), network.get(i).getGlng())).
                                        title("").icon(bitDNoStop));
                                mStationCarMarker.add(bikeendpoint);
                                bikeendpoint.setSnippet("nostop");
                            } else {
                                Polygon polygon = aMap.addPolygon(new PolygonOptions().addAll(points).fillColor(Color.argb(36, 0, 216, 176)).strokeColor(Color.argb(0, 0, 0, 0)));
                                mBikePolygonList.add(polygon);
                                Polyline polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(8).setDottedLine(true).color(Color.rgb(0, 216, 176)));
                                mBikePolylineList.add(polyline);
                                View stationView = LayoutInflater.from(BikeRidingActivity.this).inflate(R.layout.over_elecar_point, null);
                                TextView stationNumber = (TextView) stationView.findViewById(R.id.station_number_blue_dot);
                                // Counts above 9 show as 9+: 12 shows 9+, 9 shows 9.
                                if (network.get(i).getVehicle_number() > 9) {
                                    stationNumber.setText("9+");
                                } else {
                                    stationNumber.setText(network.get(i).getVehicle_number() + "");
                                }
                                Marker bikeendpoint = aMap.addMarker(new MarkerOptions().position(new LatLng(network.get(i).getGlat(), network.get(i).getGlng())).
                                        title("").icon(BitmapDescriptorFactory.fromView(stationView)));
                                mStationCarMarker.add(bikeendpoint);
                                bikeendpoint.setSnippet("bikeStation");
                                bikeendpoint.setObject(network.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed station request leaves the map as it is.
     */
    @Override
    public void getBikeStationFailed(String msg) {
    }

    @Override
    public void getAreaSuccess(List<MainAreaModel> stationBeans) {
        // Rebuilds mAreaPoints from scratch on each reply and draws every area's outline; a null
        // list changes nothing and an exception is printed.
        if (stationBeans != null) {
            try {
                if (mAreaPoints != null) {
                    mAreaPoints.clear();
                }
                if (stationBeans.size() > 0) {
                    for (int i = 0; i < stationBeans.size(); i++) {
                        List<LatLng> points = new ArrayList<LatLng>();
                        // The first area's id and is_tips are stored; the loop writes them again
                        // on each pass with the same values.
                        SharedUtil.setArea(stationBeans.get(0).area_id);
                        spUtils.put("is_tips", stationBeans.get(0).is_tips);
                        List<MainAreaModel.GfixedPathBean> gfixed_path = stationBeans.get(i).gfixed_path;
                        if (gfixed_path.size() > 0) {
                            for (int j = 0; j < gfixed_path.size(); j++) {
                                LatLng target = new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng());
                                points.add(target);
                                LatLng target1 = new LatLng(gfixed_path.get(j).getLat(), gfixed_path.get(j).getLng());
                                mAreaPoints.add(target1);
                            }
                            // Closes the boundary ring by repeating the first vertex. mAreaPoints
                            // holds the rings of all areas one after another; this area's ring
                            // is drawn as its polyline.
                            LatLng target2 = new LatLng(gfixed_path.get(0).getLat(), gfixed_path.get(0).getLng());
                            mAreaPoints.add(target2);
                            points.add(target2);
                            // Area outlines are added to the map but kept in no list, so mapClear
                            // does not remove them.
                            aMap.addPolyline(new PolylineOptions().
                                    addAll(points).width(14).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.area_img)));
                        }
                    }
                } else {
                    // With no area around the user, area_id is stored as "0" and mAreaPoints stays
                    // empty.
                    spUtils.put("area_id", "0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are used. Each one updates currentLat/currentLng and
        // decides whether the out-of-area banner shows; the first one also loads nearby bikes and
        // areas and moves the camera.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                currentLat = amapLocation.getLatitude();
                currentLng = amapLocation.getLongitude();
                if (isFirstLoc) {
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    getNearBike(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                    getArea(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getDistrict(),
                            amapLocation.getCity(), amapLocation.getProvince());

                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 17f));
                    // Cleared only after the requests and the camera move, so later fixes skip
                    // this block.
                    isFirstLoc = false;
                }
                // Inside the area points the banner hides, outside it shows; the test runs against
                // the points of all areas joined in mAreaPoints.
                if (MyUtil.isPolygonContainsPointmi(mAreaPoints, new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()))) {
                    overstepview.setVisibility(View.GONE);
                } else {
                    overstepview.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private boolean isFirstLoc = true;
    /**
     * Starts at 18 so the first fix's zoom to 17 counts as a zoom change, not a pan.
     */
    private float checkZoomValue = 18.0f;
    /**
     * Set once the map has loaded; before that onResume leaves the poller alone, since onMapLoaded
     * starts it.
     */
    private boolean checkMapInitFinished = false;
    private LatLng latLng;

    /**
     * Shows a dialog that only its button closes; the button opens the system location settings
     * with request code 6.
     */
    private void openGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RcDialog);
        View gpsView = LayoutInflater.from(this).inflate(R.layout.open_gps_dialog, null);
        final Button yes = (Button) gpsView.findViewById(R.id.yes);
        final AlertDialog dialog = builder.create();
        dialog.setView(gpsView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 6);
            }
        });
    }

    @Override
    public void returnBikeuccess(BikeVehicleStatusResponse response) {
        // A null response is ignored. Otherwise it clears checkNetAction, opens the fare screen
        // with the order id and the bike number from the response, posts the same two EventBus
        // events as the journey path, and closes.
        if(response != null){
            dismissLoadingDialog();
            checkNetAction = false;
            Intent intent = new Intent(BikeRidingActivity.this, RidingPriceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", mOrderId);
            bundle.putString("number", response.getNumber());
            bundle.putString("isPayPlays", "1");
            intent.putExtras(bundle);
            startActivity(intent);
            EventBus.getDefault().post("payment_status");
            EventBus.getDefault().post("fresh_car_list");
            finish();
        }
    }

    @Override
    public void returnBikeStationFailed(String msg) {
        // Closes the loading dialog and shows the server's message; the screen stays open so the
        // user can try again.
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }
}
