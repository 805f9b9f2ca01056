package com.tbit.tbitblesdk.Bike;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.ProtocolAdapter;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tbit BLE lock SDK (the lock is a device). connect(machineId, key) checks
 * Android's Bluetooth (BluetoothAdapter missing: -1002, off: -1001), the machine id (letters and
 * digits, else -2001) and the key (read by the ProtocolAdapter, else -2003), then connects: 0.
 * unlock/lock act on the connected lock (-1004 when none). Results come on the main looper; the
 * StateCallback hears each state change. Locks start locked and keep their state per machine id.
 */
public final class TbitBle {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Lock states live only in this map for the life of the process, and no Bluetooth link to a
     * lock is ever opened, so results depend only on the checks in connect and setLocked.
     */
    private static final Map<String, Boolean> LOCKED = new HashMap<>();
    private static Context context;
    private static ProtocolAdapter protocolAdapter;
    private static String connected;
    private static StateCallback stateCallback;

    private TbitBle() {
    }

    public static void initialize(Context ctx, ProtocolAdapter adapter) {
        context = ctx.getApplicationContext();
        protocolAdapter = adapter;
    }

    public static void connect(String machineId, String key, final ResultCallback resultCallback, StateCallback callback) {
        int code = bluetooth();
        if (code == ResultCode.SUCCEED) {
            if (protocolAdapter == null) {
                code = ResultCode.FAILED;
            } else if (machineId == null || !machineId.matches("[0-9A-Za-z]{1,32}")) {
                code = ResultCode.MAC_ADDRESS_ILLEGAL;
            } else if (protocolAdapter.parseKey(key) == null) {
                code = ResultCode.KEY_ILLEGAL;
            }
        }
        if (code == ResultCode.SUCCEED) {
            connected = machineId;
            stateCallback = callback;
            if (!LOCKED.containsKey(machineId)) {
                LOCKED.put(machineId, true);
            }
            answer(resultCallback, code);
            reportState();
        } else {
            connected = null;
            answer(resultCallback, code);
        }
    }

    public static void unlock(ResultCallback resultCallback) {
        setLocked(false, resultCallback);
    }

    public static void lock(ResultCallback resultCallback) {
        setLocked(true, resultCallback);
    }

    public static void disConnect() {
        connected = null;
        stateCallback = null;
    }

    private static void setLocked(boolean locked, ResultCallback resultCallback) {
        int code = bluetooth();
        if (code == ResultCode.BLE_NOT_OPENED || code == ResultCode.BLE_NOT_SUPPORTED) {
            connected = null;
        }
        if (code == ResultCode.SUCCEED && connected == null) {
            code = ResultCode.DISCONNECTED;
        }
        if (code == ResultCode.SUCCEED) {
            LOCKED.put(connected, locked);
        }
        answer(resultCallback, code);
        if (code == ResultCode.SUCCEED) {
            reportState();
        }
    }

    private static void reportState() {
        final StateCallback callback = stateCallback;
        final BikeState state = new BikeState(connected, LOCKED.get(connected));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStateUpdated(state);
                }
            }
        });
    }

    private static int bluetooth() {
        BluetoothAdapter adapter = context == null ? BluetoothAdapter.getDefaultAdapter()
                : ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null) {
            return ResultCode.BLE_NOT_SUPPORTED;
        }
        try {
            return adapter.isEnabled() ? ResultCode.SUCCEED : ResultCode.BLE_NOT_OPENED;
        } catch (SecurityException e) {
            return ResultCode.PERMISSION_DENIED;
        }
    }

    private static void answer(final ResultCallback callback, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(code);
                }
            }
        });
    }
}
