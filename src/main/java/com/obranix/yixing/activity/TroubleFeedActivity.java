/*
 * Loads the fault types for an order, shows each as a checkbox and submits the ticked ones with a
 * description. initView asks the presenter for the form list, and getToubleFeedSuccess rebuilds
 * the options container with one CheckBox per entry, its form_id kept as the view's tag. On submit
 * the tags of the ticked boxes are joined and sent in a SendFeedeckRequest; a successful submit
 * posts the string event refresh_order_details before closing.
 */
package com.obranix.yixing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.bean.SendFeedeckRequest;
import com.obranix.yixing.module.contract.ToubleFeedContract;
import com.obranix.yixing.presenter.ToubleFeedPresenter;
import com.obranix.yixing.response.ToubleFeedResponse;
import com.obranix.yixing.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Report a fault on an order (extra "mv_id" = order id): tick the fault types the server's form
 * offers, describe it, submit. A submitted report makes OrderDetailActivity reload.
 */
public class TroubleFeedActivity extends BaseActivity<ToubleFeedPresenter> implements ToubleFeedContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private LinearLayout options;
    private EditText content;
    private Button submit;

    /**
     * Order id from the "mv_id" extra; it stays null without extras and is still sent to the
     * presenter.
     */
    private String mOrderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_trouble_feed;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        options = (LinearLayout) findViewById(R.id.trouble_options);
        content = (EditText) findViewById(R.id.trouble_content);
        submit = (Button) findViewById(R.id.trouble_submit);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.custom));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOrderId = extras.getString("mv_id");
        }
        // No loading dialog is shown for this load, which is why getToubleFeedFailed only toasts.
        mPresenter.getToubleFeed(spUtils.getString("member_id"), mOrderId);
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.trouble_submit:
                // Tags of ticked boxes in layout order, comma separated: with tags 3, 5 and 9 and
                // the first and last ticked, form_id is "3,9". The cast expects every child of
                // options to be a CheckBox, as getToubleFeedSuccess adds.
                StringBuilder formIds = new StringBuilder();
                for (int i = 0; i < options.getChildCount(); i++) {
                    CheckBox option = (CheckBox) options.getChildAt(i);
                    if (option.isChecked()) {
                        if (formIds.length() > 0) {
                            formIds.append(',');
                        }
                        formIds.append(option.getTag());
                    }
                }
                // At least one type must be ticked; the description may be empty.
                if (formIds.length() == 0) {
                    ToastUtil.showToast(getString(R.string.trouble_choose_type));
                    return;
                }
                SendFeedeckRequest request = new SendFeedeckRequest();
                request.setMember_id(spUtils.getString("member_id"));
                request.setOrder_id(mOrderId);
                request.setForm_id(formIds.toString());
                request.setContent(content.getText().toString().trim());
                showLoadingDialog(getString(R.string.user_submiting));
                mPresenter.submitTouble(request);
                break;
        }
    }

    @Override
    public void getToubleFeedSuccess(List<ToubleFeedResponse> responses) {
        // Cleared first so a repeated load does not duplicate the options; a null list leaves
        // none, and submit then always stops at the choose-type check.
        options.removeAllViews();
        if (responses == null) {
            return;
        }
        for (ToubleFeedResponse response : responses) {
            CheckBox option = new CheckBox(this);
            option.setText(response.getName());
            // The tag carries the id that submit reads back; the text is only the label.
            option.setTag(response.getForm_id());
            option.setTextSize(15);
            option.setPadding(0, 24, 0, 24);
            options.addView(option);
        }
    }

    @Override
    public void getToubleFeedFailed(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void submitToubleSuccess(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
        // Posted as a plain String, so any subscriber has to compare against this exact text.
        EventBus.getDefault().post("refresh_order_details");
        finish();
    }

    @Override
    public void submitToubleFailed(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }
}
