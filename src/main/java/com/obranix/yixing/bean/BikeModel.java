package com.obranix.yixing.bean;

/**
 * One free-floating e-bike near a point (Vehicle/nearby): battery in percent, range in km,
 * red_packet "1" for a red-packet bike.
 */
public class BikeModel {
    public String number;
    public int battery;
    public String journey;
    public String red_packet;
    public double glat;
    public double glng;
}
