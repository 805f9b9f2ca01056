/*
 * Models the nearby-bike reply as two separate lists: stations in network and single bikes in
 * nearby. Every element carries its position as glat/glng doubles. A station may also hold a
 * nested list of path points. All fields have getters only, so a list missing from the reply stays
 * null rather than empty.
 */
package com.obranix.yixing.response;

import java.util.List;

/**
 * Bike mode around a point (v2.Vehicle/nearby): the bike stations and the bikes nearby.
 */
public class BikePointsResponse {
    private List<NetworkBean> network;
    private List<NearbyBean> nearby;

    public List<NetworkBean> getNetwork() {
        return network;
    }

    public List<NearbyBean> getNearby() {
        return nearby;
    }

    /**
     * A bike station: fixed_type "1" is a polygon (gfixed_path), is_forbid "1" a no-parking zone.
     */
    public static class NetworkBean {
        private String name;
        private String fixed_type;
        private String is_forbid;
        private double glat;
        private double glng;
        /**
         * vehicle_number is an int here, unlike the String field of the same name in
         * CarPointResponse.
         */
        private int vehicle_number;
        /**
         * Corner points of a polygon station, in listed order.
         */
        private List<GfixedPathBean> gfixed_path;

        public String getName() {
            return name;
        }

        public String getFixed_type() {
            return fixed_type;
        }

        public String getIs_forbid() {
            return is_forbid;
        }

        public double getGlat() {
            return glat;
        }

        public double getGlng() {
            return glng;
        }

        public int getVehicle_number() {
            return vehicle_number;
        }

        public List<GfixedPathBean> getGfixed_path() {
            return gfixed_path;
        }

        /**
         * A path point uses lat/lng, not the glat/glng names of the station itself.
         */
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

    /**
     * A bike near the point.
     */
    public static class NearbyBean {
        private double glat;
        private double glng;

        public double getGlat() {
            return glat;
        }

        public double getGlng() {
            return glng;
        }
    }
}
