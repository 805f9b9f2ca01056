package com.obranix.yixing.response;

/**
 * Reply of pausing, continuing or locking an e-bike (v2.order/openOff, v2.order/lock): type 0 done by the server, otherwise the lock to drive over Bluetooth.
 */
public class VehicleStatusResponse {
    private int type;
    private int type_id;
    private String device;
    private String token;

    public int getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    public String getDevice() {
        return device;
    }

    public String getToken() {
        return token;
    }
}
