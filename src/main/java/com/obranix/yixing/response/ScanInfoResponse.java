/*
 * Read-only summary of a scanned vehicle: identifiers, type, battery and pricing text. All of it
 * is set from outside and read through getters.
 */
package com.obranix.yixing.response;

/**
 * Vehicle and price rules shown before unlocking (Vehicle/info_prices).
 */
public class ScanInfoResponse {
    private String vehicle_id;
    private String number;
    /**
     * type_id is the only int field, and an absent value reads as 0.
     */
    private int type_id;
    private String battery;
    /**
     * billing, content and journey are free text as received; nothing here parses them.
     */
    private String billing;
    private String content;
    private String journey;
    private String city_path;
    private String car_logo;
    private String area_id;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getNumber() {
        return number;
    }

    public int getType_id() {
        return type_id;
    }

    public String getBattery() {
        return battery;
    }

    public String getBilling() {
        return billing;
    }

    public String getContent() {
        return content;
    }

    public String getJourney() {
        return journey;
    }

    public String getCity_path() {
        return city_path;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public String getArea_id() {
        return area_id;
    }
}
