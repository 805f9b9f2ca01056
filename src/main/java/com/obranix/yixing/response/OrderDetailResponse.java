/*
 * Finished-order detail: summary fields as Strings, feedback_id as an int, and gd_gps holding the
 * track points in order. A list missing from the reply stays null, not empty.
 */
package com.obranix.yixing.response;

import java.util.List;

/**
 * One finished order (Order/details) with its track. feedback_id above 0 is the fault report
 * already sent for it, 0 means none.
 */
public class OrderDetailResponse {
    private String duration;
    private String vehicle_number;
    private String money;
    private String start_time;
    private String start_path;
    private String end_path;
    /**
     * Being an int, it can be checked against 0 without parsing. An absent value also reads as 0,
     * the same as no report.
     */
    private int feedback_id;
    private List<GdGpsBean> gd_gps;

    public String getDuration() {
        return duration;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public String getMoney() {
        return money;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStart_path() {
        return start_path;
    }

    public String getEnd_path() {
        return end_path;
    }

    public int getFeedback_id() {
        return feedback_id;
    }

    public List<GdGpsBean> getGd_gps() {
        return gd_gps;
    }

    /**
     * One track point as lat/lng doubles.
     */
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
