/*
 * Keeps finished strokes in cacheBitmap, drawn through cacheCanvas, and the stroke under the
 * finger in path; onDraw paints the bitmap and then the path on top. Each touch builds path from
 * quadratic segments and, on lift, stamps it into the bitmap and empties it. onSizeChanged
 * replaces the bitmap, so resizing wipes the drawing, and save can crop to the strokes.
 */
package com.obranix.yixing.widet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: the finger draws strokes onto a bitmap the size of the view (white background,
 * black pen 3 px unless changed); the bitmap can be saved as a PNG or handed over.
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Null until the view has a non-zero size; save and the stroke commit both check for this.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private int backColor = Color.WHITE;
    private boolean isTouched;
    private float lastX, lastY;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so an empty size keeps the previous
        // bitmap.
        if (w > 0 && h > 0) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawColor(backColor);
            isTouched = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // Draws the stroke still in progress, which is not yet in the bitmap.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line: the last point becomes the control point and the curve ends
                // midway to the new one, so from (10,10) to (20,30) the segment ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    // The finished stroke is copied into the bitmap before path is reset, so it
                    // stays visible once the path is emptied.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                isTouched = true;
                break;
            default:
                // Other actions, such as extra fingers, fall through to View's own handling
                // without a redraw.
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /** Wipes the drawing. */
    public void clear() {
        path.reset();
        if (cacheCanvas != null) {
            // SRC mode replaces every pixel with backColor, alpha included, instead of blending
            // over the old strokes.
            cacheCanvas.drawColor(backColor, android.graphics.PorterDuff.Mode.SRC);
        }
        isTouched = false;
        invalidate();
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        // A new background also wipes the drawing.
        clear();
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    /** Whether anything has been drawn since the last clear. */
    public boolean getTouched() {
        return isTouched;
    }

    public Bitmap getBitMap() {
        // Returns the live bitmap itself, so later strokes and clear change what the caller holds.
        return cacheBitmap;
    }

    /**
     * Writes the drawing as a PNG to path (making its folder). With clearBlank the picture is cut
     * down to the strokes plus blank pixels on each side.
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        if (cacheBitmap == null) {
            throw new IOException("nothing to save");
        }
        Bitmap bitmap = clearBlank ? clearBlank(cacheBitmap, blank) : cacheBitmap;
        File file = new File(path);
        File dir = file.getParentFile();
        // A missing folder is created; if it cannot be made, the save stops with an IOException.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless; the stream is closed even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    private Bitmap clearBlank(Bitmap bp, int blank) {
        int w = bp.getWidth();
        int h = bp.getHeight();
        int[] pixels = new int[w * h];
        bp.getPixels(pixels, 0, w, 0, 0, w, h);
        // Starts with an inverted box, so the first pixel unlike the background sets all four
        // sides.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] != backColor) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // No pixel differs from the background, so the picture is returned whole.
        if (right < 0) {
            return bp;
        }
        // Pads the box by blank and clamps it to the bitmap: w 100, strokes at x 30 to 60 and
        // blank 10 give columns 20 to 70, width 51.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }
}
