/*
 * One trip row, every field a String including ids, money and times, read only through getters.
 */
package com.obranix.yixing.response;

/**
 * One order in the trip list (Order/into).
 */
public class MyOrderResponse {
    private String order_id;
    private String vehicle_id;
    private String number;
    /**
     * type_id is a String here but an int in CheckUsingResponse and ScanInfoResponse, so convert
     * before comparing values.
     */
    private String type_id;
    private String status;
    private String money;
    private String start_time;
    private String end_time;
    /**
     * start_path and end_path are text as received, separate from the lat/lng track held in
     * OrderDetailResponse.
     */
    private String start_path;
    private String end_path;

    public String getOrder_id() {
        return order_id;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getNumber() {
        return number;
    }

    public String getType_id() {
        return type_id;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_path() {
        return start_path;
    }

    public String getEnd_path() {
        return end_path;
    }
}
