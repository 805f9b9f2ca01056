/*
 * Describes a ride in progress. type_id and vehicle_status are ints and read 0 when absent; the
 * ids and run time are Strings and read null when absent.
 */
package com.obranix.yixing.response;

/**
 * The member's open ride, if any (Vehicle/using).
 */
public class CheckUsingResponse {
    /**
     * type_id is an int here but a String in MyOrderResponse, so convert before comparing values
     * across the two.
     */
    private int type_id;
    private int vehicle_status;
    private String vehicle_id;
    private String order_id;
    private String number;
    private String run_time;

    public int getType_id() {
        return type_id;
    }

    public int getVehicle_status() {
        return vehicle_status;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getNumber() {
        return number;
    }

    public String getRun_time() {
        return run_time;
    }
}
