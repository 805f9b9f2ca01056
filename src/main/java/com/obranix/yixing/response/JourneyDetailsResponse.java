package com.obranix.yixing.response;

import java.util.List;

/**
 * The current ride's track (Vehicle/journey_details): its GPS points, the first being the start,
 * and the vehicle status (3 = waiting for payment).
 */
public class JourneyDetailsResponse {
    private int vehicle_status;
    private List<GdGpsBean> gd_gps;

    public int getVehicle_status() {
        return vehicle_status;
    }

    public List<GdGpsBean> getGd_gps() {
        return gd_gps;
    }

    public static class GdGpsBean {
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
