/*
 * Shows the "more" menu screen: a title bar with a back icon and two rows that open the help or
 * feedback screens. findView binds the views and makes this activity the single click listener,
 * initView sets the title, and onClick switches on the clicked view's id. The back icon and the
 * hardware back key both just finish the activity.
 */
package com.obranix.yixing.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;

/**
 * 更多页面
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener{

    private  ImageView back;
    private TextView title;
    private LinearLayout clickMyHelp;
    private LinearLayout clickFeedback;

    @Override
    public int getContentViewId() {
        return R.layout.more;
    }

    /**
     * Left empty because this screen uses no presenter; it only moves to other screens.
     */
    @Override
    public void initInjector() {

    }

    @Override
    protected void findView() {
        back= (ImageView) findViewById(R.id.back);
        title= (TextView) findViewById(R.id.title);
        clickMyHelp = (LinearLayout) findViewById(R.id.click_my_help);
        clickFeedback= (LinearLayout) findViewById(R.id.click_feedback);

        back.setOnClickListener(this);
        clickMyHelp.setOnClickListener(this);
        clickFeedback.setOnClickListener(this);

    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.more_txt));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen and returns true so the event is consumed; every other
        // key goes on to the base handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finish();
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_my_help://帮助中心

                JumpActivitys(HelpActivity.class);
                break;
            case R.id.click_feedback://意见反馈
                JumpActivitys(FeedBackActivity.class);
                break;
            default:
                break;
        }
    }
}
