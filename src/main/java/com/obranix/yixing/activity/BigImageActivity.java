/*
 * Shows a list of images full screen in a pager, starting at a chosen index. The list comes from
 * the "data" extra and the index from "current". A page listener keeps the "n/size" counter in
 * step with the visible page. The back arrow and a tap on any image, reported by the adapter's
 * click callback, both close the screen.
 */
package com.obranix.yixing.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.adapter.BigImagePagerAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.widet.ImageViewPager;

import java.util.List;

public class BigImageActivity extends BaseActivity {

    ViewPager vpIcons;
    TextView tvAdtitle;

    private ImageViewPager actBigImageVpIcons;
    private ImageView back;
    private TextView actBigImageTvAdtitle;

    private BigImagePagerAdapter viewPagerAdapter;
    private List<String> imgList;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Zero-based start index; getInt returns 0 when "current" is missing.
     */
    private int position;

    @Override
    protected void findView() {
        vpIcons = (ImageViewPager) findViewById(R.id.act_big_image_vp_icons);
        back = (ImageView) findViewById(R.id.act_big_image_balck);
        tvAdtitle = (TextView) findViewById(R.id.act_big_image_tv_adtitle);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });



    }

    @Override
    public void initView() {
        customInit(true);


        if(getIntent()!=null&&getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
           imgList = (List<String>) extras.getSerializable("data");
           position = extras.getInt("current");

        }
        // The counter is set only for a non-empty list; with no images the title text is left as
        // it was.
        if(imgList.size() > 0) {

            int size = imgList.size();
            // The counter starts at the image tapped, e.g. "2/4" for the second of four.
            tvAdtitle.setText((position+1)+"/"+size);
        }

        // The callback's position parameter shadows the field, so swiping updates only the counter
        // and never the stored start index.
        onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if(imgList.size() > 0){
                    int size = imgList.size();
                    tvAdtitle.setText((position+1) + "/"+size);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPagerAdapter = new BigImagePagerAdapter(BigImageActivity.this);
        vpIcons.setAdapter(viewPagerAdapter);
        vpIcons.addOnPageChangeListener(onPageChangeListener);
        viewPagerAdapter.setOnItemClickLinsenter(new BigImagePagerAdapter.OnItemClickLinsenter() {
            @Override
            public void click() {
                finish();
            }
        });
        // The data is handed to the adapter before setCurrentItem, so the requested index has
        // pages to land on.
        viewPagerAdapter.updata(imgList);
        vpIcons.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener added in initView is removed here.
        vpIcons.removeOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_big_image;
    }

    /**
     * Nothing is injected; the class uses the raw BaseActivity type and needs no presenter.
     */
    @Override
    public void initInjector() {

    }
}
