package com.obranix.yixing.bean;

import java.util.List;

/**
 * The service area around a point (Area/into): its id, whether to warn ("1") and its border.
 */
public class MainAreaModel {
    public String area_id;
    public String is_tips;
    public List<GfixedPathBean> gfixed_path;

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
