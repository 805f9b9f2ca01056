package com.xiaoantech.sdk.listeners;

import android.bluetooth.BluetoothDevice;

/** Stand-in for the Xiaoan SDK's BleStateChangeListener: connection events of the lock. */
public interface BleStateChangeListener {
    void onConnect(BluetoothDevice device);

    void onDisConnect(BluetoothDevice device);

    void onDeviceReady(BluetoothDevice device);

    void onReadRemoteRssi(int rssi);

    void onError(BluetoothDevice device, String description, int code);

    void onBleAdapterStateChanged(int state);
}
