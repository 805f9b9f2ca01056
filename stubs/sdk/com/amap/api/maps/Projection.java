package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection: Web Mercator between coordinates and view pixels for the camera
 * at the time it was taken (256 dp tiles, the camera target at the view centre).
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * worldSize + width / 2.0;
        double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * worldSize + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = worldX(camera.target.longitude) + (point.x - width / 2.0) / worldSize;
        double wy = worldY(camera.target.latitude) + (point.y - height / 2.0) / worldSize;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    /** Metres per view pixel at the camera target. */
    public float toMapLenWithWin(int pixels) {
        double metresPerPixel = Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * 6378137 / worldSize;
        return (float) (pixels * metresPerPixel);
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
