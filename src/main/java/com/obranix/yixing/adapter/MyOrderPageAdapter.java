package com.obranix.yixing.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obranix.yixing.fragment.MyOrderAllFragment;
import com.obranix.yixing.fragment.MyOrderEbikeFragment;
import com.obranix.yixing.fragment.MyOrderbikeFragment;

/**
 * Pages of the trip list: all orders, bike orders, e-bike orders.
 */
public class MyOrderPageAdapter extends FragmentPagerAdapter {
    private final String[] mTitles = {"全部", "单车", "电单车"};

    public MyOrderPageAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new MyOrderbikeFragment();
            case 2:
                return new MyOrderEbikeFragment();
            default:
                return new MyOrderAllFragment();
        }
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
