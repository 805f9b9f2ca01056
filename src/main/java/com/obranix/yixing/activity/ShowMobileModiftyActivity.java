/*
 * Sends an SMS code to a new mobile and submits the number with that code to
 * UpdateMobilePresenter. A user click on the CountDownButton calls getVerificationCode, which
 * validates the number and the remaining countdown before asking the presenter, and the countdown
 * only starts once getSmsSuccess reports the code was sent. Submitting validates number and code;
 * on success the number is saved locally and posted on EventBus before the screen closes.
 */
package com.obranix.yixing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.NewMobile;
import com.obranix.yixing.module.contract.UpdateMobileContract;
import com.obranix.yixing.presenter.UpdateMobilePresenter;
import com.obranix.yixing.response.UpdateMobileReponse;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.CountDownButton;

import org.greenrobot.eventbus.EventBus;

/**
 * Change the bound mobile: an SMS code is sent to the new number, and the number with that code
 * is saved. The new number is stored as "mobile" and posted as a NewMobile event.
 */
public class ShowMobileModiftyActivity extends BaseActivity<UpdateMobilePresenter> implements UpdateMobileContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private EditText mobile;
    private EditText code;
    private CountDownButton countdown;
    private Button submit;

    @Override
    public int getContentViewId() {
        return R.layout.activity_show_mobile_modifty;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        mobile = (EditText) findViewById(R.id.modify_mobile);
        code = (EditText) findViewById(R.id.modify_code);
        countdown = (CountDownButton) findViewById(R.id.modify_countdown);
        submit = (Button) findViewById(R.id.modify_submit);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.modify_mobile_title));
        // onTick shows remaining whole seconds, onFinish rearms the button for 60 s and restores
        // the login_txt2 label, and a user click requests a code.
        countdown.setOnOperationCallBack(new CountDownButton.CountDownButtonOperationCallBack() {
            @Override
            public void onFinish() {
                countdown.millisInFuture(60 * 1000);
                countdown.setText(getString(R.string.login_txt2));
            }

            @Override
            public void onTick(long millisUntilFinished, CountDownButton button) {
                // Integer division: 59,400 ms left shows 59 followed by the minutes string.
                countdown.setText(millisUntilFinished / 1000 + getString(R.string.minutes));
            }

            @Override
            public void onClickFromUser(boolean isStart, long millisUntilFinished, CountDownButton button) {
                getVerificationCode();
            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    private void getVerificationCode() {
        String number = mobile.getText().toString().trim();
        // An empty number and one shorter than 11 characters are rejected with different messages;
        // only the lower bound on length is checked.
        if (StringUtils.isEmpty(number)) {
            ToastUtil.showToast(getString(R.string.coopertion_mobile_hint));
            return;
        }
        if (number.length() < 11) {
            ToastUtil.showToast(getString(R.string.mobile_number_must_be_11_digits));
            return;
        }
        // More than 2 s left on the countdown blocks a resend and reports the seconds remaining,
        // e.g. 42,000 ms gives 42; at 2 s or less a new request is allowed.
        if (countdown.getmCurrentmillis() > 2000) {
            ToastUtil.showToast(countdown.getmCurrentmillis() / 1000 + getString(R.string.getcode_txt4));
            return;
        }
        // The loading dialog is closed by getSmsSuccess or getSmsFailed.
        showLoadingDialog(getString(R.string.sendmail));
        mPresenter.getSms(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.modify_submit:
                String number = mobile.getText().toString().trim();
                // An empty number fails this length check too, since its length is 0.
                if (number.length() < 11) {
                    ToastUtil.showToast(getString(R.string.mobile_number_must_be_11_digits));
                    return;
                }
                if (StringUtils.isEmpty(code.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.login_txt3));
                    return;
                }
                showLoadingDialog(getString(R.string.user_submiting));
                // member_id comes from preferences; the code is sent trimmed.
                mPresenter.updateMobile(spUtils.getString("member_id"), number, code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void getSmsSuccess(String message) {
        dismissLoadingDialog();
        // Starting the countdown here rather than on click means a failed send never locks the
        // button.
        countdown.start();
        ToastUtil.showToast(message);
    }

    @Override
    public void getSmsFailed(String message) {
        dismissLoadingDialog();
        // A failed send stops any running countdown and resets the label so the user can retry at
        // once.
        countdown.cancel();
        countdown.setText(getString(R.string.getcode_txt));
        ToastUtil.showToast(message);
    }

    @Override
    public void updateMobileSuccess(UpdateMobileReponse response, String message) {
        dismissLoadingDialog();
        String number = mobile.getText().toString().trim();
        // The server's number wins when present; otherwise the trimmed typed number is stored, so
        // "mobile" and the NewMobile event always carry a non-null value.
        if (response != null && !StringUtils.isEmpty(response.getMobile())) {
            number = response.getMobile();
        }
        spUtils.put("mobile", number);
        EventBus.getDefault().post(new NewMobile(number));
        ToastUtil.showToast(message);
        finish();
    }

    @Override
    public void updateMobileFailed(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the countdown together with the activity.
        countdown.destroy();
    }
}
