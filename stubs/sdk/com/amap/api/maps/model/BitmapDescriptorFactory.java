package com.amap.api.maps.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for AMap's BitmapDescriptorFactory: renders views and resources to the bitmaps it keeps. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    /** Draws the view at its measured (wrap-content) size. */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** Draws the drawable resource (bitmap or XML) at its intrinsic size, 32 px when it has none. */
    public static BitmapDescriptor fromResource(int resId) {
        Context context = application();
        if (context == null) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(resId, null);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 32;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 32;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** The running application, as the SDK finds it without being handed a context. */
    static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
