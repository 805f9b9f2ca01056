package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap's PolylineOptions: points, width, colour, dotted style and texture of a line. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xff000000;
    private boolean dottedLine;
    private boolean useTexture;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> customTextureIndex;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    /** Textures for the segments; customTextureIndex names the one each segment uses. */
    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        this.customTextureList = textures;
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> indexes) {
        this.customTextureIndex = indexes;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public boolean isUseTexture() {
        return useTexture;
    }

    /** The texture of the line: the custom texture, else the one the first segment is given. */
    public BitmapDescriptor getCustomTexture() {
        // AMap's getter gives only what setCustomTexture stored; this stub also falls back to the
        // list entry named by the first index.
        if (customTexture != null || customTextureList == null || customTextureList.isEmpty()) {
            return customTexture;
        }
        int index = customTextureIndex == null || customTextureIndex.isEmpty() ? 0 : customTextureIndex.get(0);
        return index >= 0 && index < customTextureList.size() ? customTextureList.get(index) : null;
    }

    public List<BitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    public List<Integer> getCustomTextureIndex() {
        return customTextureIndex;
    }
}
