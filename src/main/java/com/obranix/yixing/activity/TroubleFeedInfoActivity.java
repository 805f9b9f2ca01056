package com.obranix.yixing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.ToubleFeedInfoContract;
import com.obranix.yixing.presenter.ToubleFeedInfoPresenter;
import com.obranix.yixing.response.ToubleFeedInfoResponse;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;

/**
 * A fault report already sent for an order (int extra "feedbackId"): fault types, text, photos,
 * time and the operator's reply.
 */
public class TroubleFeedInfoActivity extends BaseActivity<ToubleFeedInfoPresenter> implements ToubleFeedInfoContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView name;
    private TextView content;
    private LinearLayout pictures;
    private TextView time;
    private TextView reply;

    @Override
    public int getContentViewId() {
        return R.layout.activity_trouble_feed_info;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.trouble_info_name);
        content = (TextView) findViewById(R.id.trouble_info_content);
        pictures = (LinearLayout) findViewById(R.id.trouble_info_pictures);
        time = (TextView) findViewById(R.id.trouble_info_time);
        reply = (TextView) findViewById(R.id.trouble_info_reply);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.trouble_info_title));
        mPresenter.getToubleInfo(spUtils.getString("member_id"), getIntent().getIntExtra("feedbackId", 0));
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void getToubleInfoSuccess(ToubleFeedInfoResponse response) {
        if (response == null) {
            return;
        }
        name.setText(response.getName());
        content.setText(StringUtils.isEmpty(response.getContent()) ? getString(R.string.no) : response.getContent());
        time.setText(response.getCreate_time());
        reply.setText(StringUtils.isEmpty(response.getReply()) ? getString(R.string.trouble_info_no_reply) : response.getReply());
        pictures.removeAllViews();
        if (response.getPicture() != null) {
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            for (String url : response.getPicture()) {
                ImageView picture = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                picture.setLayoutParams(params);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pictures.addView(picture);
                GlideUtil.loadImageView(this, url, picture);
            }
        }
    }

    @Override
    public void getToubleInfoFailed(String message) {
        ToastUtil.showToast(message);
    }
}
