package com.xiaoantech.sdk.listeners;

import com.xiaoantech.sdk.ble.model.Response;

/** Stand-in for the Xiaoan SDK's BleCallback: the answer to one command. */
public interface BleCallback {
    void onResponse(Response response);
}
