/*
 * Pages through a list of image sources, one zoomable PhotoView per page filled by GlideUtil.
 * updata swaps the list and notifies the pager; until it is called, getCount reports zero pages. A
 * tap on any page's image, by either listener route, calls the OnItemClickLinsenter given through
 * setOnItemClickLinsenter, so it has to be set before a page is tapped.
 */
package com.obranix.yixing.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obranix.yixing.R;
import com.obranix.yixing.util.GlideUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImagePagerAdapter extends PagerAdapter {
    private List<String> list;
    /**
     * Holds only the most recently built page's image view, because each instantiateItem call
     * overwrites it.
     */
    private ImageView iv_pic;
    private final Activity context;
    private OnItemClickLinsenter itemClickLinsenter;

    public BigImagePagerAdapter(Activity context) {
        this.context = context;
    }

    public void updata(List<String> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their root view: instantiateItem returns the inflated view itself, so
        // key and view are one object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent; the view is added to the container a few lines below.
        View view = View.inflate(context, R.layout.item_big_img, null);
        iv_pic = (PhotoView) view.findViewById(R.id.item_big_img_iv_pic);
        GlideUtil.loadImageView(context, list.get(position), iv_pic);
        // This click listener and the view-tap listener below call the same callback, so a tap
        // reaches it by whichever route the view handles.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickLinsenter.click();
            }
        });
        // Once its image is shown, PhotoView takes the page's touches and reports a tap as a view tap.
        ((PhotoView) iv_pic).setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                itemClickLinsenter.click();
            }
        });
        // The pager expects instantiateItem to add the page to the container; destroyItem removes
        // that same view.
        container.addView(view);
        return view;
    }
    public void setOnItemClickLinsenter(OnItemClickLinsenter itemClickLinsenter){
        this.itemClickLinsenter = itemClickLinsenter;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    /**
     * Callback for a tap on any page's image.
     */
    public interface OnItemClickLinsenter{
        void click();
    }
}
