/*
 * Keeps at most maxCount URLs and builds one cell per URL: a FrameLayout holding a RatioImageView
 * and, when enabled, a close button above it. The view loads no images itself; build hands each
 * view to the callback. The callback, maxCount and isShowCloseButton are read when the list is
 * set, so they must be called first. Measuring and layout place the cells as squares, three
 * across, with spacing between them.
 */
package com.obranix.yixing.widet.ninegride;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of up to maxCount pictures, three to a row. The callback draws each picture (the view
 * only lays them out) and hears taps on a picture and on its close button.
 */
public class NineView extends ViewGroup {

    public interface NineViewShowCallBack {
        /** urlList() was given the pictures already shown; nothing was redrawn. */
        void onSamePhotos(List<String> urlList);

        /** The only picture of the grid (no close button). */
        void onDisplayOneImage(RatioImageView imageView, String url, int index, Context cxt);

        /** One picture of several; imageViewClose is its close button, or null when none are shown. */
        void onDisplayImage(RatioImageView imageView, RatioImageView imageViewClose, String url, int index, Context cxt);

        void onClickImage(int position, String url, List<String> urlList, Context cxt);

        void onClickImageColse(int position, String url, List<String> urlList, Context cxt);
    }

    private static final int COLUMNS = 3;
    /**
     * Cap on pictures; longer lists are cut to their first maxCount entries.
     */
    private int maxCount = 9;
    /**
     * 0 unless CloseSize is called, which leaves close buttons with no size.
     */
    private int closeSize;
    private boolean showClose;
    private int spacing;
    private NineViewShowCallBack callBack;
    private final List<String> urls = new ArrayList<>();

    public NineView(Context context) {
        super(context);
    }

    public NineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineView maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Side of the close button, in pixels (at most a third of a cell). */
    public NineView CloseSize(int closeSize) {
        this.closeSize = closeSize;
        return this;
    }

    public NineView isShowCloseButton(boolean show) {
        this.showClose = show;
        return this;
    }

    /** Gap between pictures, in dp. */
    public NineView spacing(int spacingDp) {
        // Converted once: 8 dp at density 3 is 24 px.
        this.spacing = (int) (spacingDp * getResources().getDisplayMetrics().density);
        return this;
    }

    public NineView setNineViewShowCallBack(NineViewShowCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void setUrlList(List<String> list) {
        urls.clear();
        if (list != null) {
            // With 12 URLs and maxCount 9, the first 9 are kept.
            urls.addAll(list.subList(0, Math.min(list.size(), maxCount)));
        }
        build();
    }

    /** Shows a new list (the list is copied, so the caller may keep changing its own). */
    public void urlList(List<String> list) {
        List<String> shown = list == null ? new ArrayList<String>()
                : new ArrayList<>(list.subList(0, Math.min(list.size(), maxCount)));
        // Skips the rebuild when the cut-down list matches what is shown and every cell still
        // exists, so setting the same list twice keeps its views.
        if (shown.equals(urls) && getChildCount() == urls.size()) {
            if (callBack != null) {
                callBack.onSamePhotos(new ArrayList<>(urls));
            }
            return;
        }
        setUrlList(shown);
    }

    private void build() {
        removeAllViews();
        final Context context = getContext();
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            final String url = urls.get(i);
            // Cell children stay in a fixed order, picture first and close button second;
            // onMeasure depends on that order to find the button.
            FrameLayout cell = new FrameLayout(context);
            RatioImageView image = new RatioImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // Each callback gets its own copy of the list, so changing it does not
                        // alter the grid.
                        callBack.onClickImage(index, url, new ArrayList<>(urls), context);
                    }
                }
            });
            RatioImageView close = null;
            // A lone picture never gets a close button, whatever showClose says.
            if (showClose && urls.size() > 1) {
                close = new RatioImageView(context);
                close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                close.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cell.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onClickImageColse(index, url, new ArrayList<>(urls), context);
                        }
                    }
                });
            }
            addView(cell);
            if (callBack != null) {
                // One picture goes to onDisplayOneImage; with several, each goes to
                // onDisplayImage, with close null when buttons are off.
                if (urls.size() == 1) {
                    callBack.onDisplayOneImage(image, url, index, context);
                } else {
                    callBack.onDisplayImage(image, close, url, index, context);
                }
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // With width 300 and spacing 10, each cell is (300 - 20) / 3 = 93 px; the result is never
        // negative.
        return Math.max(0, (width - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // With a 93 px cell, a closeSize of 40 becomes 31.
        int closeSide = Math.min(closeSize, cell / 3);
        // Rows round up: four pictures need two rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout child = (FrameLayout) getChildAt(i);
            if (child.getChildCount() > 1) {
                LayoutParams lp = child.getChildAt(1).getLayoutParams();
                lp.width = closeSide;
                lp.height = closeSide;
            }
            // Every cell is measured as an exact square.
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            child.measure(spec, spec);
        }
        // Two rows of 93 px with spacing 10 make 196 px.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // With those numbers, picture 4 lands in column 1, row 1, at (103, 103).
            int left = (i % COLUMNS) * (cell + spacing);
            int top = (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
