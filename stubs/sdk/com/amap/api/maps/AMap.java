package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map controller. It keeps what the app draws (markers, polylines, polygons,
 * circles, in the order added), the camera and the listeners, and its MapView renders them.
 * Camera moves are reported to the OnCameraChangeListener on the main looper once the camera has
 * settled, as the SDK does. Besides the SDK calls, the host and tests can read the overlays (getMarkers,
 * getPolylines, getPolygons, getCircles, getMapScreenMarkers) and act as the user would
 * (clickMarker, clickMap, clickInfoWindow; MapView taps do the same).
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<>();
    /** The SDK opens on Beijing at zoom 10 until the app moves the camera. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean loaded;
    private boolean destroyed;
    /** A camera report is posted and not yet made. */
    private boolean settling;
    private Marker infoWindowMarker;

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called once, when the map has loaded after MapView.onCreate. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(this, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(this, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(this, options));
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow(infoWindowMarker);
        redraw();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The camera reports once it has settled: moves made in the same turn of the main thread give
     * one change and one finish, at the final position.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw();
        if (settling) {
            return;
        }
        settling = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                settling = false;
                if (cameraChangeListener != null && !destroyed) {
                    cameraChangeListener.onCameraChange(camera);
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
            }
        });
    }

    /** Moves at once: there is no renderer to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    /** Markers whose position is inside the view (all of them before the view is laid out). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : getMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (view.getWidth() == 0 || (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight())) {
                result.add(marker);
            }
        }
        return result;
    }

    public List<Marker> getMarkers() {
        return ofType(Marker.class);
    }

    public List<Polyline> getPolylines() {
        return ofType(Polyline.class);
    }

    public List<Polygon> getPolygons() {
        return ofType(Polygon.class);
    }

    public List<Circle> getCircles() {
        return ofType(Circle.class);
    }

    /** Every overlay in the order it was added. */
    List<Object> getOverlays() {
        return overlays;
    }

    private <T> List<T> ofType(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object o : overlays) {
            if (type.isInstance(o)) {
                result.add(type.cast(o));
            }
        }
        return result;
    }

    /** A tap on the marker: its listener decides; without one, or if it declines, the info window opens. */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return true;
    }

    /** A tap on the map away from markers. */
    public void clickMap(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** A tap on the open info window. */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    // ---- called by the overlays and MapView ----

    public void showInfoWindow(Marker marker) {
        if (!overlays.contains(marker) || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        infoWindowMarker = marker;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    public void removeOverlay(Object overlay) {
        if (overlays.remove(overlay)) {
            if (overlay == infoWindowMarker) {
                hideInfoWindow(infoWindowMarker);
            }
            redraw();
        }
    }

    public void redraw() {
        view.requestLayout();
        view.invalidate();
    }

    void onCreate() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded && !destroyed) {
                    loaded = true;
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            }
        });
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void onDestroy() {
        destroyed = true;
        clear();
    }
}
