/*
 * Shows the state of a deposit refund after it has been requested. initView reads the amount and a
 * setting id from the launching intent, then asks the injected RefundDepositPresenter for the
 * withdrawal details under the stored member_id. The presenter answers through
 * RefundDespoitSuccess or RefundDespoitFailed. A positive time in the reply starts a countdown
 * whose end switches the screen to the success text, while zero or less shows success at once.
 * Each exit path (back icon, button, hardware back key) posts "refresh_wallet_list", opens
 * MyActivity and finishes.
 */
package com.obranix.yixing.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.RefundDespoitContract;
import com.obranix.yixing.presenter.RefundDepositPresenter;
import com.obranix.yixing.response.RefundDespoitResponse;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.jwcounttime.SecondDownTimerViewWithDay;
import com.obranix.yixing.widet.jwcounttime.base.OnCountDownTimerListener;

import org.greenrobot.eventbus.EventBus;

public class RefundDespotiSuccessActivity extends BaseActivity<RefundDepositPresenter> implements  RefundDespoitContract.View ,View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView showMoneys;
    private TextView txtSuccess;
    /**
     * Set to null in onDestroy, which is why the button and key handlers check it before
     * cancelling.
     */
    private SecondDownTimerViewWithDay countTime;
    private LinearLayout countTimeLayout;
    private Button refundBtn;
    /**
     * Comes from the "settingid" extra and stays null when the activity starts without extras;
     * getWithDraws then sends null to the presenter.
     */
    private String settingId;
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        showMoneys = (TextView) findViewById(R.id.show_moneys);
        txtSuccess = (TextView) findViewById(R.id.txt_success);
        countTimeLayout = (LinearLayout) findViewById(R.id.count_time_layout);
        countTime = (SecondDownTimerViewWithDay) findViewById(R.id.count_time);
        refundBtn = (Button) findViewById(R.id.refund_btn);
        back.setOnClickListener(this);
        refundBtn.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // Without extras the amount text keeps its layout value and settingId stays null, but the
        // withdrawal request below is still sent.
        if (getIntent()==null||getIntent().getExtras()==null){

        }else {
            Bundle bundle = getIntent().getExtras();
            if (bundle!=null){
                String money = bundle.getString("money");
                settingId = bundle.getString("settingid");
                showMoneys.setText(money);
            }
        }

        title.setText(getString(R.string.withdraw_title));
        //获取提现数据
        getWithDraws();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInjector() {
        // Fills the inherited mPresenter through the activity component; getWithDraws in initView
        // depends on it already being set.
        mActivityComponent.inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_refund_success;
    }

    /**
     * 获取提现信息
     */
    private void getWithDraws(){
        // The member id is read from the inherited spUtils under the key "member_id".
        mPresenter.getWithDraws(spUtils.getString("member_id"),settingId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Unlike the button and the back key, this path does not cancel the countdown; it
                // is cancelled only when onDestroy runs.
                JumpActivitys(MyActivity.class);
                EventBus.getDefault().post("refresh_wallet_list");
                finish();
                break;
            case R.id.refund_btn:
                if (countTime!=null){
                    countTime.cancelDownTimer();
                }
                JumpActivitys(MyActivity.class);
                EventBus.getDefault().post("refresh_wallet_list");
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the same exit as the button replaces the
        // default behaviour; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (countTime!=null){
                countTime.cancelDownTimer();
            }
            EventBus.getDefault().post("refresh_wallet_list");
            JumpActivitys(MyActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void RefundDespoitSuccess(RefundDespoitResponse response, String message) {
        if (response!=null){
            try{
                ToastUtil.showToast(message);
                // The deposit in the reply replaces the amount that was taken from the intent.
                showMoneys.setText(response.getDeposit());
                int timeS = response.getTime();
                if (timeS>0){
                    txtSuccess.setText(getString(R.string.withdraw_title));
                    // The reply's time is scaled by 1000 before it reaches the countdown, so a
                    // reply of 90 sets 90000.
                    countTime.setDownTime(response.getTime() * 1000);
                    countTime.setDownTimerListener(new OnCountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            // The countdown's end switches both the status text and the title to
                            // the success string, as a reply with no time left does.
                            txtSuccess.setText(getString(R.string.withdraw_success));
                            title.setText(getString(R.string.withdraw_success));
                        }
                    });
                    // The countdown layout is made visible only here; the failure callback and the
                    // zero-time branch hide it.
                    countTimeLayout.setVisibility(View.VISIBLE);
                    countTime.startDownTimer();
                }else if (timeS<=0){//已经提现成功了
                    txtSuccess.setText(getString(R.string.withdraw_success));
                    title.setText(getString(R.string.withdraw_success));
                    countTime.setVisibility(View.GONE);
                    countTimeLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void RefundDespoitFailed(String message) {
        countTimeLayout.setVisibility(View.GONE);
        ToastUtil.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and clears the field, so the later null checks in onClick and
        // onKeyDown skip the cancel.
        if (countTime!=null){
            countTime.cancelDownTimer();
            countTime = null;
        }
    }
}
