package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Stand-in for AMap's Circle: a circle overlay kept by its AMap until removed. */
public final class Circle {
    private final AMap map;
    private final CircleOptions options;

    public Circle(AMap map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public CircleOptions getOptions() {
        return options;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
