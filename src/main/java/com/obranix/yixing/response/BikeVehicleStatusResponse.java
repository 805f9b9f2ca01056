package com.obranix.yixing.response;

/**
 * Reply of locking a bike (v2.order/lock).
 */
public class BikeVehicleStatusResponse {
    private String number;

    public String getNumber() {
        return number;
    }
}
