package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** Stand-in for AMap search's Tip: one input suggestion with its address and position. */
public class Tip {
    private final String name;
    private final String address;
    private final String district;
    private final LatLonPoint point;

    Tip(String name, String address, String district, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Province, city and district, e.g. 浙江省杭州市西湖区. */
    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return "name:" + name + " district:" + district;
    }
}
