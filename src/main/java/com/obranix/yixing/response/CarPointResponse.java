package com.obranix.yixing.response;

import java.util.List;

/**
 * One e-bike station or no-parking zone (Vehicle/network). fixed_type "1" is a polygon
 * (gfixed_path), "0" a circle of network_range metres around blat/blng; is_forbid "1" marks a
 * no-parking zone. glat/glng is the marker point, lat/lng the station point.
 */
public class CarPointResponse {
    public String name;
    public String fixed_type;
    public String is_forbid;
    public List<GfixedPathBean> gfixed_path;
    public double glat;
    public double glng;
    public double lat;
    public double lng;
    public double blat;
    public double blng;
    public String vehicle_number;
    public int network_range;

    public static class GfixedPathBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
