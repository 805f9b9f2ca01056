package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap's 3D MapView, whose GL renderer needs a device. A plain FrameLayout that draws
 * the AMap's overlays over a blank background with a Web Mercator projection, shows the info window
 * view above its marker (child views stay clickable) and turns taps into marker or map clicks.
 * The activity forwards onCreate/onResume/onPause/onSaveInstanceState/onDestroy as with the SDK.
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private AMap map;
    private View infoWindow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // This stub paints one flat background colour and no base map tiles, whereas the SDK's
        // MapView draws the map itself beneath the overlays.
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (c != null && c.length == 5) {
                getMap().restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
            }
        }
        getMap().onCreate();
    }

    /**
     * In this stub, resume and pause only set a flag, whereas the SDK's MapView resumes and pauses
     * its map rendering in these calls.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = getMap().getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    public void onDestroy() {
        getMap().onDestroy();
    }

    /** Replaces the info window view (null hides it); taps on it that no child takes go to clickInfoWindow. */
    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (window != null) {
            if (window.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) window.getParent()).removeView(window);
            }
            FrameLayout holder = new FrameLayout(getContext());
            holder.addView(window);
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMap().clickInfoWindow();
                }
            });
            infoWindow = holder;
            addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = getMap().getInfoWindowMarker();
        if (infoWindow != null && marker != null) {
            Point p = getMap().getProjection().toScreenLocation(marker.getPosition());
            int iconHeight = marker.getIcon() == null ? 0 : (int) (marker.getIcon().getHeight() * marker.getAnchorV());
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int l = p.x - w / 2;
            int t = p.y - iconHeight - h;
            infoWindow.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap amap = getMap();
        Projection projection = amap.getProjection();
        List<Marker> markers = new ArrayList<>();
        for (Object o : amap.getOverlays()) {
            if (o instanceof Polygon) {
                Polygon polygon = (Polygon) o;
                Path path = path(projection, polygon.getPoints(), true);
                fill(canvas, path, polygon.getOptions().getFillColor());
                stroke(canvas, path, polygon.getOptions().getStrokeColor(), polygon.getOptions().getStrokeWidth());
            } else if (o instanceof Circle) {
                Circle circle = (Circle) o;
                Point c = projection.toScreenLocation(circle.getCenter());
                float r = (float) (circle.getRadius() / Math.max(1e-6, projection.toMapLenWithWin(1)));
                Path path = new Path();
                path.addCircle(c.x, c.y, r, Path.Direction.CW);
                fill(canvas, path, circle.getOptions().getFillColor());
                stroke(canvas, path, circle.getOptions().getStrokeColor(), circle.getOptions().getStrokeWidth());
            } else if (o instanceof Polyline) {
                PolylineOptions options = ((Polyline) o).getOptions();
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(options.getWidth());
                paint.setColor(options.getColor());
                // This stub paints the whole line with one repeating texture, whereas the SDK lays
                // the texture of each segment along that segment.
                Bitmap texture = options.getCustomTexture() == null ? null : options.getCustomTexture().getBitmap();
                if (texture != null && !texture.isRecycled()) {
                    paint.setColor(0xFF000000);
                    paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
                if (options.isDottedLine()) {
                    paint.setPathEffect(new DashPathEffect(new float[]{options.getWidth() * 2, options.getWidth() * 2}, 0));
                }
                canvas.drawPath(path(projection, options.getPoints(), false), paint);
            } else if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker marker : markers) {
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            Point p = projection.toScreenLocation(marker.getPosition());
            paint.reset();
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getAnchorU(), p.y - icon.getHeight() * marker.getAnchorV(), paint);
            } else {
                paint.setColor(0xFF1E90FF);
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void fill(Canvas canvas, Path path, int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }

    /** A tap (no drag) hits the top marker under the finger, or else the map at that point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub handles only taps, so drags and pinches never move or zoom the camera, unlike
        // the SDK map, which pans and zooms on these gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                tap((int) event.getX(), (int) event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void tap(int x, int y) {
        AMap amap = getMap();
        Projection projection = amap.getProjection();
        List<Marker> markers = amap.getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() == null ? 16 : marker.getIcon().getWidth();
            int h = marker.getIcon() == null ? 16 : marker.getIcon().getHeight();
            float l = p.x - w * marker.getAnchorU();
            float t = p.y - h * marker.getAnchorV();
            if (x >= l && x <= l + w && y >= t && y <= t + h) {
                amap.clickMarker(marker);
                return;
            }
        }
        amap.clickMap(projection.fromScreenLocation(new Point(x, y)));
    }
}
