/*
 * Supplies three agreement tabs to a ViewPager, each a FragAgreement built with the status string
 * for its position, "0", "1" or "2". Fragments are cached by position in the public fragmentMap,
 * so getItem returns the same instance each time. destroyItem does nothing, so the pager does not
 * detach pages it drops.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obranix.yixing.fragment.FragAgreement;

import java.util.HashMap;

public class MyAgreementFragmnetAdapter extends FragmentPagerAdapter {
    private final String[] mTitles = {"全部", "待完成", "已完成"};
    public final HashMap<Integer, FragAgreement> fragmentMap = new HashMap<>();
    private final Context context;

    public MyAgreementFragmnetAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int pos) {
        // Only positions 0 to 2 set a status, and getCount limits the pager to those three
        // positions.
        String status = null;
        switch (pos) {
            case 0:
                status = "0";
                break;
            case 1:
                status = "1";
                break;
            case 2:
                status = "2";
                break;
        }
        // Looks up the cache first; a fragment is created and stored only the first time its
        // position is asked for.
        if (fragmentMap.get(pos) == null) {
            FragAgreement agreeFragment = FragAgreement.newInstance(status, pos);
            fragmentMap.put(pos, agreeFragment);
            return agreeFragment;
        } else {
            return fragmentMap.get(pos);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from mTitles by position, the same array whose length sets the page count.
        return mTitles[position];
    }
}
