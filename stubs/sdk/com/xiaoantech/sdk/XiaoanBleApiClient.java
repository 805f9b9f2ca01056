package com.xiaoantech.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaoantech.sdk.ble.model.Response;
import com.xiaoantech.sdk.listeners.BleCallback;
import com.xiaoantech.sdk.listeners.BleStateChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaoan BLE lock SDK (the lock is a device). connectToIMEI connects to the lock
 * with that IMEI (15 digits) and reports through the BleStateChangeListener the Builder holds
 * when the answer comes (on the main looper): onConnect then onDeviceReady; or, with Bluetooth
 * off / a bad IMEI, onError(code) then onDisConnect. setDefend(true) locks, setDefend(false)
 * unlocks the connected lock: Response code 0, or the error code. Locks start defended (locked)
 * and keep their state per IMEI. Codes: 0 done, 1 Bluetooth missing or off, 2 IMEI invalid,
 * 3 not connected.
 */
public class XiaoanBleApiClient {
    public static final int CODE_OK = 0;
    public static final int CODE_BLE_OFF = 1;
    public static final int CODE_IMEI_INVALID = 2;
    public static final int CODE_NOT_CONNECTED = 3;

    private static final Map<String, Boolean> DEFENDED = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder builder;
    private String imei;
    private BluetoothDevice device;

    private XiaoanBleApiClient(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Context context;
        private BleStateChangeListener listener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setBleStateChangeListener(BleStateChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public XiaoanBleApiClient build() {
            return new XiaoanBleApiClient(this);
        }
    }

    public boolean isBluetoothAdapterOn() {
        BluetoothAdapter adapter = adapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void connectToIMEI(final String imei) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BleStateChangeListener listener = builder.listener;
                if (!isBluetoothAdapterOn()) {
                    fail(listener, "蓝牙未开启", CODE_BLE_OFF);
                } else if (imei == null || !imei.matches("\\d{15}")) {
                    fail(listener, "IMEI不合法", CODE_IMEI_INVALID);
                } else {
                    XiaoanBleApiClient.this.imei = imei;
                    device = adapter().getRemoteDevice(mac(imei));
                    if (!DEFENDED.containsKey(imei)) {
                        DEFENDED.put(imei, true);
                    }
                    if (listener != null) {
                        listener.onConnect(device);
                        listener.onDeviceReady(device);
                    }
                }
            }
        });
    }

    /** true locks (defends), false unlocks the connected lock. */
    public void setDefend(final boolean defend, final BleCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Response response;
                if (!isBluetoothAdapterOn()) {
                    imei = null;
                    device = null;
                    response = new Response(CODE_BLE_OFF, "蓝牙未开启");
                } else if (imei == null) {
                    response = new Response(CODE_NOT_CONNECTED, "未连接");
                } else {
                    DEFENDED.put(imei, defend);
                    response = new Response(CODE_OK, defend ? "设防成功" : "撤防成功");
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /** Drops the link; a disconnect the app asked for is not reported back. */
    public void disConnect() {
        imei = null;
        device = null;
    }

    private void fail(BleStateChangeListener listener, String description, int code) {
        imei = null;
        device = null;
        if (listener != null) {
            listener.onError(null, description, code);
            listener.onDisConnect(null);
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) builder.context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** The lock's Bluetooth address, made from its IMEI. */
    private static String mac(String imei) {
        String hex = String.format("%012X", Long.parseLong(imei) & 0xFFFFFFFFFFFFL);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            sb.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
