package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Stand-in for AMap's Marker: a point overlay kept by its AMap until removed. */
public final class Marker {
    private final AMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private String snippet;
    private Object object;
    private final float zIndex;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** The icon's point at the position, as a fraction of its size: AMap's default, bottom centre. */
    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1f;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Asks the map's InfoWindowAdapter for the bubble and shows it above this marker. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
