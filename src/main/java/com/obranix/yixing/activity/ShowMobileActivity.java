/*
 * Shows the stored mobile number with part of it hidden and opens a screen for changing it.
 * initView masks the number read from stored values and registers an EventBus subscription. That
 * subscription replaces the label when a NewMobile event arrives, and onDestroy unregisters it.
 */
package com.obranix.yixing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.NewMobile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowMobileActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back;
    private TextView title;
    private TextView mobile;
    private Button change;


    @Override
    public int getContentViewId() {
        return R.layout.show_mobile;
    }

    @Override
    public void initInjector() {
    }
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        mobile = (TextView) findViewById(R.id.mobile);
        change = (Button) findViewById(R.id.change);
        back.setOnClickListener(this);
        change.setOnClickListener(this);
    }
    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.mobile));
        EventBus.getDefault().register(this);
        // Numbers of seven or more characters are masked; shorter or empty ones leave the label
        // with its layout text.
        if (!TextUtils.isEmpty(spUtils.getString("mobile")) && spUtils.getString("mobile").length() > 6){
            int length = spUtils.getString("mobile").length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = spUtils.getString("mobile").charAt(i);
                //如果是3到6位显示为*
                if (i >= 3 && i <= 6) {
                    c = '*';
                }
                sb.append(c);
            }
            mobile.setText(sb.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMobile newMobile){
        // The new number is shown as received, without the masking that initView applies.
        mobile.setText(newMobile.number);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change:
                JumpActivitys(ShowMobileModiftyActivity.class);
                break;
        }
    }
}
