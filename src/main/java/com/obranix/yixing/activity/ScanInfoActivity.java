/*
 * Shows the details of a scanned vehicle and unlocks it, either through the server alone or over
 * Bluetooth with one of two lock SDKs. initView reads the launching extras and asks the presenter
 * for the vehicle info. ScanInfoSuccess then fills the screen and stores vehicle_ids, which the
 * unlock button sends later. The unlock reply chooses a path by type_id and type: open a riding
 * screen at once, or show a confirm dialog that connects through TbitBle (with a token) or
 * XiaoanBleApiClient (by IMEI). After a Bluetooth unlock, blueunLockCar reports it to the server,
 * and blueunLockCarSuccess opens the riding screen that matches type_id.
 */
package com.obranix.yixing.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.adapter.SecretProtocolAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.OpenOrClose;
import com.obranix.yixing.module.contract.ScanInfoContract;
import com.obranix.yixing.presenter.ScanInfoPresenter;
import com.obranix.yixing.response.ScanInfoResponse;
import com.obranix.yixing.response.unLockCarResponse;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.ToastUtil;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;
import com.xiaoantech.sdk.XiaoanBleApiClient;
import com.xiaoantech.sdk.ble.model.Response;
import com.xiaoantech.sdk.listeners.BleCallback;
import com.xiaoantech.sdk.listeners.BleStateChangeListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the ScanInfoContract.View callbacks that mPresenter's requests are answered through,
 * and handles its own back and unlock buttons.
 */
public class ScanInfoActivity extends BaseActivity<ScanInfoPresenter> implements ScanInfoContract.View, View.OnClickListener {
    /**
     * 返回
     */
    private ImageView back;
    /**
     * 标题头
     */
    private TextView title;
    /**
     * 车辆标志
     */
    private ImageView carLogo;
    /**
     * 地址信息
     */
    private TextView address;
    /**
     * 车牌号
     */
    private TextView number;
    /**
     * 中间布局
     */
    private LinearLayout carinfoMiddleLayout;
    /**
     * 电量
     */
    private TextView battery;
    /**
     * 续航里程
     */
    private TextView journey;
    /**
     * 计费规则
     */
    private TextView billing;
    /**
     * 车况
     */
    private TextView content;
    /**
     * 开锁
     */
    private Button startCar;
    /**
     * 设备号
     */
    private String devicenumbers;
    /**
     * Both come from the launching intent. isRomotes goes to both server calls; vehicleStatus (the
     * scan's source) is not the ride's state, so the riding screen gets "1" (riding) instead.
     */
    private String isRomotes;
    private String vehicleStatus;
    /**
     * id
     */
    private String vehicle_ids;
    /**
     * 0.0 when the intent has no extras, or when extras exist but a key is missing (getDouble).
     */
    private double lat;
    private double lng;

    /**
     * Built in initView. It serves the Bluetooth adapter check in both confirm dialogs, and the
     * Xiaoan IMEI connection and disarm command.
     */
    private XiaoanBleApiClient apiClient;
    /**
     * Kept after build so that connectXABlueTeeth can later attach its state listener to this same
     * builder.
     */
    private XiaoanBleApiClient.Builder xiananBulider;
    /**
     * Read from the "bikeType" extra and forwarded only on the type 0 path to RidingActivity.
     */
    private String mBikeType;

    /**
     * Binds the views and sends clicks on back and start_car to onClick.
     */
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        carLogo = (ImageView) findViewById(R.id.car_logo);
        address = (TextView) findViewById(R.id.address);
        number = (TextView) findViewById(R.id.number);
        carinfoMiddleLayout = (LinearLayout) findViewById(R.id.carinfo_middle_layout);
        battery = (TextView) findViewById(R.id.battery);
        journey = (TextView) findViewById(R.id.journey);
        billing = (TextView) findViewById(R.id.billing);
        content = (TextView) findViewById(R.id.content);
        startCar = (Button) findViewById(R.id.start_car);

        back.setOnClickListener(this);
        startCar.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // Both lock SDKs are set up here, before any unlock reply can need them. TbitBle gets a
        // SecretProtocolAdapter as its protocol adapter.
        TbitBle.initialize(getApplicationContext(), new SecretProtocolAdapter());
        xiananBulider = new XiaoanBleApiClient.Builder(this);
        apiClient = xiananBulider.build();
        // The extras are read before getInfoPrice, so the request carries the scanned device
        // number and isRomotes. With no extras, both go out as null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                devicenumbers = bundle.getString("devicenumber");
                isRomotes = bundle.getString("isRomote");
                vehicleStatus = bundle.getString("vehicle_status");
                lat = bundle.getDouble("lat");
                lng = bundle.getDouble("lng");
                mBikeType = bundle.getString("bikeType");
            }
        }
        title.setText(getString(R.string.scan_info));
        getInfoPrice();
    }

    @Override
    public void initInjector() {
        // Has the activity component fill mPresenter, which every server call on this screen goes
        // through.
        mActivityComponent.inject(this);
    }

    private void getInfoPrice() {
        // The member id comes from the stored preferences. The reply is handled by
        // ScanInfoSuccess, ScanInfoInfoFailed or getScanInfoLoginErrorFailed.
        mPresenter.getScanInfo(spUtils.getString("member_id"), devicenumbers, isRomotes);
    }

    @Override
    public void ScanInfoSuccess(ScanInfoResponse scanInfoResponse, String msg) {
        // A null reply leaves the screen empty and vehicle_ids unset. An exception from any setter
        // stops the rest of the fill and is only logged.
        if (scanInfoResponse != null) {
            try {
                number.setText(scanInfoResponse.getNumber());
                battery.setText(scanInfoResponse.getBattery());
                billing.setText(scanInfoResponse.getBilling());
                content.setText(scanInfoResponse.getContent());
                journey.setText(scanInfoResponse.getJourney());
                address.setText(scanInfoResponse.getCity_path());
                // This is the only place vehicle_ids is set, so the unlock button sends null until
                // this reply has arrived. The value is also copied into every riding-screen
                // intent.
                vehicle_ids = scanInfoResponse.getVehicle_id();
                GlideUtil.loadImageView(getApplicationContext(), scanInfoResponse.getCar_logo(), carLogo);
                spUtils.put("area_id", scanInfoResponse.getArea_id());
                // type_id 1 hides the middle layout; any other type_id shows it.
                if (scanInfoResponse.getType_id() == 1) {
                    carinfoMiddleLayout.setVisibility(View.GONE);
                } else {
                    carinfoMiddleLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void ScanInfoInfoFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Acts only on code 1002 and ignores any other code silently. It clears every stored
     * preference, member_id included, before opening LoginActivity.
     */
    @Override
    public void getScanInfoLoginErrorFailed(int code, String msg) {
        // 1002: 登录失效
        if (code == 1002) {
            ToastUtil.showToast(msg);
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }

    @Override
    public void unLockCarSuccess(unLockCarResponse unLockCarResponse, String msg) {
        dismissLoadingDialog();
        if (unLockCarResponse != null) {
            try {
                if (unLockCarResponse.getType_id() == 1) {
                    Intent intent = new Intent(ScanInfoActivity.this, BikeRidingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vehicle_id", vehicle_ids);
                    bundle.putString("order_id", unLockCarResponse.getOrder_id());
                    bundle.putString("number", unLockCarResponse.getNumber());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (unLockCarResponse.getType_id() == 2) {
                    switch (unLockCarResponse.getType()) {
                        case 0:
                            // Plays the unlock sound and posts OpenOrClose(true) on EventBus
                            // before opening RidingActivity with the order and vehicle data.
                            openRawMusicS();
                            EventBus.getDefault().post(new OpenOrClose(true));
                            Intent intent = new Intent(ScanInfoActivity.this, RidingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("vehicle_id", vehicle_ids);
                            bundle.putString("isPlay", "1");
                            bundle.putString("bikeType", mBikeType);
                            bundle.putString("order_id", unLockCarResponse.getOrder_id());
                            bundle.putString("number", unLockCarResponse.getNumber());
                            bundle.putString("vehicle_status", "1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                            break;
                        case 1:
                            // Confirm dialog for the TbitBle unlock, showing the server's message.
                            // Cancel only closes it, so nothing is sent.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ScanInfoActivity.this, R.style.activity_dialog);
                            View view = LayoutInflater.from(ScanInfoActivity.this).inflate(R.layout.blue_endcar_dialog, null);
                            final AlertDialog dialog = builder.create();
                            dialog.setView(view);
                            dialog.show();
                            TextView text_content = (TextView) view.findViewById(R.id.content);
                            Button start_cars = (Button) view.findViewById(R.id.start_cars);
                            Button cancel = (Button) view.findViewById(R.id.cancel);
                            text_content.setText(msg);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            start_cars.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes before the adapter check. When Bluetooth
                                    // is off, the user must turn it on in settings and press
                                    // unlock again, which repeats the whole server request.
                                    dialog.dismiss();
                                    // The adapter check comes from the Xiaoan client, but it also
                                    // gates this TbitBle path.
                                    if (!apiClient.isBluetoothAdapterOn()) {
                                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        ToastUtil.showToast(getString(R.string.please_open_blueteeth));
                                    } else {
                                        dialog.dismiss();
                                        showLoadingDialog("正在连接蓝牙中");
                                        // getDevice is passed as the mac and getToken as the
                                        // connect data. The order id is held for the server
                                        // confirmation after the lock opens.
                                        connectTibleBlueTeeth(unLockCarResponse.getDevice(), unLockCarResponse.getToken(), unLockCarResponse.getOrder_id());
                                    }
                                }
                            });
                            break;
                        case 2:
                            // Same confirm dialog for the Xiaoan lock; only the connect call
                            // differs.
                            AlertDialog.Builder xiaoanbuilder = new AlertDialog.Builder(ScanInfoActivity.this, R.style.activity_dialog);
                            View xiaoanview = LayoutInflater.from(ScanInfoActivity.this).inflate(R.layout.blue_endcar_dialog, null);
                            final AlertDialog xaDialog = xiaoanbuilder.create();
                            xaDialog.setView(xiaoanview);
                            xaDialog.show();
                            TextView xiaoantext_content = (TextView) xiaoanview.findViewById(R.id.content);
                            Button xiaoanstart_cars = (Button) xiaoanview.findViewById(R.id.start_cars);
                            Button cancel_xaoan = (Button) xiaoanview.findViewById(R.id.cancel);
                            xiaoantext_content.setText(msg);
                            cancel_xaoan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    xaDialog.dismiss();
                                }
                            });
                            xiaoanstart_cars.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    xaDialog.dismiss();
                                    if (!apiClient.isBluetoothAdapterOn()) {
                                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        ToastUtil.showToast(getString(R.string.please_open_blueteeth));
                                    } else {
                                        xaDialog.dismiss();
                                        showLoadingDialog("正在连接蓝牙中");
                                        // The device (the lock's IMEI) goes to connectToIMEI,
                                        // as in RidingActivity.
                                        connectXABlueTeeth(unLockCarResponse.getDevice(), unLockCarResponse.getOrder_id());
                                    }
                                }
                            });
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void unLockCarFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void unLockCarDataFailed(unLockCarResponse unLockCarResponse, String msg) {
        dismissLoadingDialog();
        switch (unLockCarResponse.getState()) {
            case "0":
                ToastUtil.showToast(msg);
                break;
            case "1":
                ToastUtil.showToast(msg);
                // For states 1 and 2 this screen is not finished, so coming back returns here to
                // press unlock again.
                Intent intent = new Intent(ScanInfoActivity.this, AuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isBackAuth", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case "2":
                ToastUtil.showToast(msg);
                Intent intent2 = new Intent(ScanInfoActivity.this, DespoitActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("isDespoitBack", "1");
                bundle2.putString("setting_id", unLockCarResponse.getSetting_id());
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case "3":
                ToastUtil.showToast(msg);
                JumpActivitys(ViolationListActivity.class);
                break;
            case "4":
                ToastUtil.showToast(msg);
                JumpActivitys(RechargeActivity.class);
                break;
            default:
                ToastUtil.showToast(msg);
                break;
        }
    }

    @Override
    public void blueunLockCarSuccess(unLockCarResponse unLockCarResponse, int code, String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
        EventBus.getDefault().post(new OpenOrClose(true));
        if (unLockCarResponse.getType_id() == 2) {
            Intent intent = new Intent(ScanInfoActivity.this, RidingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("vehicle_id", vehicle_ids);
            bundle.putString("isPlay", "1");
            bundle.putString("order_id", unLockCarResponse.getOrder_id());
            bundle.putString("number", unLockCarResponse.getNumber());
            bundle.putString("vehicle_status", "1");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (unLockCarResponse.getType_id() == 1) {
            Intent intent = new Intent(ScanInfoActivity.this, BikeRidingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("vehicle_id", vehicle_ids);
            bundle.putString("order_id", unLockCarResponse.getOrder_id());
            bundle.putString("number", unLockCarResponse.getNumber());
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void blueunLockCarFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_car:
                // Sends vehicle_ids, which is still null if ScanInfoSuccess has not yet run.
                unLock(vehicle_ids, isRomotes);

                break;
        }
    }

    /**
     * 播放提示灯开锁成功声音
     */
    private void openRawMusicS() {
        // The player is a local variable, so the completion listener is what releases it once the
        // sound ends.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.carlocked);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    private void unLock(String vehicle_id, String isRomotes) {
        // Every unlock callback closes this loading dialog.
        showLoadingDialog(getString(R.string.open_locking));
        // Sends member id, vehicle id, isRomotes, the device brand and model joined by two spaces,
        // app info and the position, with lng ahead of lat. For example, brand A and model B give
        // "A  B".
        mPresenter.unLockCar(spUtils.getString("member_id"), vehicle_id
                , isRomotes, "1", MyUtil.getSystemBARND() + "  " + MyUtil.getSystemModel()
                , MyUtil.getAppInfo(this), "0", lng, lat);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_scaninfo;
    }

    public void connectXABlueTeeth(String device, final String orderId) {
        // Starts the IMEI connection when the client exists, then attaches the state listener on
        // the builder.
        if (apiClient != null) {
            apiClient.connectToIMEI(device);
        }
        xiananBulider.setBleStateChangeListener(new BleStateChangeListener() {

            @Override
            public void onDisConnect(BluetoothDevice remoteDevice) {
                // A disconnect closes the loading dialog and reports failure. runOnUiThread keeps
                // the dialog and toast work on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtil.showToast(getString(R.string.open_blueteeth_failed));
                    }
                });
            }

            @Override
            public void onConnect(BluetoothDevice remoteDevice) {
                // Once connected, the disarm command is sent from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unlockCommand(orderId);
                    }
                });
            }

            // Error, ready, adapter and RSSI events do nothing here.
            @Override
            public void onError(BluetoothDevice remoteDevice, String description, int newState) {
            }

            @Override
            public void onDeviceReady(BluetoothDevice remoteDevice) {
            }

            @Override
            public void onBleAdapterStateChanged(int state) {
            }

            @Override
            public void onReadRemoteRssi(int rssi) {
            }
        });
    }

    /**
     * @param orderId 蓝牙开锁--小安
     */
    private void unlockCommand(final String orderId) {
        // setDefend(false) sends the disarm command. Code 0 means the lock opened, and the order
        // is then confirmed through blueunLockCar, whose reply goes to blueunLockCarSuccess or
        // blueunLockCarFailed. The loading dialog closes before that request.
        apiClient.setDefend(false, new BleCallback() {
            @Override
            public void onResponse(Response response) {
                dismissLoadingDialog();
                if (response.code == 0) {
                    mPresenter.blueunLockCar(orderId, "1");
                } else {
                    ToastUtil.showToast(getString(R.string.blueteeth_failed));

                }
            }
        });

    }

    /**
     * 连接（tibe) 蓝牙
     */
    private void connectTibleBlueTeeth(String mac, String data, final String orderId) {
        // Connects using the mac and token from the unlock reply. resultCode 0 moves on to
        // unlockDevice; any other code closes the loading dialog and ends the attempt. Bike state
        // updates are not used.
        TbitBle.connect(mac, data, new ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    unlockDevice(orderId);
                } else {
                    dismissLoadingDialog();
                    ToastUtil.showToast(getString(R.string.open_blueteeth_failed));
                }
            }
        }, new StateCallback() {
            @Override
            public void onStateUpdated(BikeState bikeState) {

            }
        });
    }

    /**
     * 开锁
     */
    private void unlockDevice(final String orderId) {
        // Unlocks the connected TbitBle lock. On 0 the order is confirmed to the server as in the
        // Xiaoan path, otherwise a failure toast is shown; the loading dialog closes either way.
        TbitBle.unlock(new ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                dismissLoadingDialog();
                if (resultCode == 0) {
                    mPresenter.blueunLockCar(orderId, "1");
                } else {
                    ToastUtil.showToast(getString(R.string.blueteeth_failed));
                }
            }
        });
    }
}
