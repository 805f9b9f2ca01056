/*
 * Drives a ViewPager from a fixed picture list: start builds an adapter over urls or imageRes,
 * rebuilds the dot row and schedules the turn runnable on a main-thread handler, which advances
 * one page and reposts itself. A page-change listener repaints the dots, so automatic turns and
 * swipes look the same. stopTimer, a new start and detaching from the window all remove the
 * pending turn.
 */
package com.obranix.yixing.widet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad slideshow: one page per picture URL (or drawable id), turning every interval ms and
 * wrapping round, with one dot per page in the given layout. A tap on a page reports its index.
 */
public class CustomGalleryView extends ViewPager {

    public interface CustomGalleryOnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Bound to the main looper, so turn runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> dots = new ArrayList<>();
    private CustomGalleryOnItemClickListener itemClickListener;
    private int interval;
    private int count;
    private int dotOnRes;
    private int dotOffRes;

    /**
     * The next page wraps to the first: with count 3, page 2 goes to 0. The runnable reposts
     * itself only while there is more than one page.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public CustomGalleryView(Context context) {
        this(context, null);
    }

    public CustomGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Lights the dot whose index equals the selected page and dims every other dot.
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).setImageResource(i == position ? dotOnRes : dotOffRes);
                }
            }
        });
    }

    /**
     * urls: the pictures (or null to show imageRes); interval: ms per page; dotsLayout gets one dot
     * per page, dotOn for the current page and dotOff for the others.
     */
    public void start(final Context context, final String[] urls, final int[] imageRes, int interval,
                      LinearLayout dotsLayout, int dotOn, int dotOff) {
        // Removes a pending turn first, so calling start again does not run two cycles at once.
        stopTimer();
        this.interval = interval;
        this.dotOnRes = dotOn;
        this.dotOffRes = dotOff;
        // urls wins when both arrays are given; with neither, the pager has no pages.
        count = urls != null ? urls.length : (imageRes != null ? imageRes.length : 0);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the ImageView that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (urls != null) {
                    // URLs load through Glide; drawable ids are set at once.
                    Glide.with(context).load(urls[position]).into(imageView);
                } else {
                    imageView.setImageResource(imageRes[position]);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // position is the page index fixed when the page was made, not the
                            // current item.
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView made in instantiateItem.
                container.removeView((View) object);
            }
        });
        if (dotsLayout != null) {
            // Old dots are detached from whatever layout held them before the list is cleared, so
            // repeated starts do not pile up dots.
            for (ImageView dot : dots) {
                if (dot.getParent() instanceof ViewGroup) {
                    ((ViewGroup) dot.getParent()).removeView(dot);
                }
            }
            dots.clear();
            // 4 dp between dots, converted to pixels: at density 2 this is 8 px on each side.
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, margin, 0);
                dot.setLayoutParams(lp);
                // Dot 0 starts lit; later changes come from the page-change listener.
                dot.setImageResource(i == 0 ? dotOn : dotOff);
                dots.add(dot);
                dotsLayout.addView(dot);
            }
        }
        // A single picture, or none, never turns.
        if (count > 1) {
            handler.postDelayed(turn, interval);
        }
    }

    public void setCustomGalleryOnItemClickListener(CustomGalleryOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void stopTimer() {
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops turning once the view leaves the window, so the handler does not keep posting to a
        // detached pager.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
