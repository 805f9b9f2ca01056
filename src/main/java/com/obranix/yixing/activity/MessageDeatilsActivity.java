/*
 * Loads one message through MessageInfoPesnter with the stored member id and the id from the
 * intent, then fills the title, time and body views from the response.
 */
package com.obranix.yixing.activity;

import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.MessageInfoContract;
import com.obranix.yixing.presenter.MessageInfoPesnter;
import com.obranix.yixing.response.MessageInfoResponse;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One message, opened from MessageActivity with the extra "id" (messages_id). The views and the
 * back click are bound by MessageDeatilsActivity_ViewBinding.
 */
public class MessageDeatilsActivity extends BaseActivity<MessageInfoPesnter> implements MessageInfoContract.View {

    /**
     * Package-private rather than private so ButterKnife's binding class can assign them; they are
     * null until findView binds.
     */
    TextView title;
    TextView artTitle;
    TextView artTime;
    TextView artContent;

    private Unbinder unbinder;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void findView() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.message_title));
        String id = getIntent().getStringExtra("id");
        // The id extra is null when absent and goes to the presenter as is.
        mPresenter.getMessageInfo(spUtils.getString("member_id"), id);
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * Public so the binding class can call it for the back click.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getMessageInfoSuccess(MessageInfoResponse response) {
        // A null response leaves the views as they were.
        if (response != null) {
            artTitle.setText(response.getTitle());
            artTime.setText(response.getCreate_time());
            artContent.setText(response.getContents());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings; the null check covers destruction before findView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
