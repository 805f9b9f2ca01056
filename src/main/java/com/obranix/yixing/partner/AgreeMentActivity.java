package com.obranix.yixing.partner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.MyAgreementFragmnetAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.RfreshAgreementList;

import org.greenrobot.eventbus.EventBus;

/**
 * My partner contracts: three FragAgreement tabs (全部/待完成/已完成), each loading the status its
 * tab gives it; the lists reload on RfreshAgreementList (posted here when a tab is chosen, and by
 * SignUpActivity).
 */
public class AgreeMentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The selected tab.
     */
    public static int fragemntPosition = 0;

    private ImageView back;
    private TextView title;
    private XTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tabLayout = (XTabLayout) findViewById(R.id.agreement_tab);
        viewPager = (ViewPager) findViewById(R.id.agreement_viewpager);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.agreement_title));
        fragemntPosition = 0;
        MyAgreementFragmnetAdapter adapter = new MyAgreementFragmnetAdapter(getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragemntPosition = position;
                // The chosen tab reloads (each list keeps its own status).
                EventBus.getDefault().post(new RfreshAgreementList());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
