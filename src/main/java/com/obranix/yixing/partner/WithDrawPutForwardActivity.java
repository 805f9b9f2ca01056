/*
 * Runs a partner's withdrawal of the shown balance to Alipay or WeChat in three asynchronous
 * stages: get a third-party authorization code, send an SMS code to the stored mobile number, then
 * submit the amount, the authorization code and the six-digit SMS code through the presenter.
 * Presenter results come back through the contract's View callbacks. The WeChat code arrives as a
 * WxCode EventBus event, and the Alipay SDK result is passed from a worker thread to mHandler. The
 * fields authCode and currentCode carry each channel's code between these callbacks, and the
 * amount is read again from the input field when the request is submitted.
 */
package com.obranix.yixing.partner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.alipay.AuthResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.WxCode;
import com.obranix.yixing.module.contract.WithDrawPutWardContract;
import com.obranix.yixing.presenter.WithDrawPresenter;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.PartnetBalanceResponse;
import com.obranix.yixing.response.ZfbAuthResponse;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.VerificationCodeInput;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawPutForwardActivity extends BaseActivity<WithDrawPresenter> implements WithDrawPutWardContract.View,View.OnClickListener {

    /**
     * Created anew on every WeChat withdraw click; nothing else in this class reads it.
     */
    private IWXAPI wx_api;
    private ImageView back,rightImg;
    private TextView title,topRight;
    private TextView showBalance;
    private TextView allWithdraw;
    private Button withdraw;
    private RelativeLayout clickZfb,clickWx;
    private CheckBox cbZfb,cbWx;
    private EditText withMoneys;
    private ProgressDialog pd;
    /**
     * Set only by mHandler after a successful Alipay authorization and read by getSmsZfbSuccess to
     * open the SMS dialog; it stays null until then.
     */
    private String authCode;
    /**
     * Set by getSmsWx from the WxCode event and read by getSmsWxSuccess, carrying the WeChat code
     * across the SMS request.
     */
    private String currentCode;
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightImg = (ImageView) findViewById(R.id.right_img);
        topRight = (TextView) findViewById(R.id.top_right);
        clickZfb = (RelativeLayout) findViewById(R.id.click_zfb);
        cbZfb = (CheckBox) findViewById(R.id.cb_zfb);
        clickWx = (RelativeLayout) findViewById(R.id.click_wx);
        cbWx = (CheckBox) findViewById(R.id.cb_wx);
        withMoneys = (EditText) findViewById(R.id.with_moneys);
        showBalance = (TextView) findViewById(R.id.show_balance);
        allWithdraw = (TextView) findViewById(R.id.all_withdraw);
        withdraw = (Button) findViewById(R.id.withdraw);
        // Both payment rows and their checkboxes share this listener, so a tap on either selects
        // the channel.
        back.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        clickZfb.setOnClickListener(this);
        cbZfb.setOnClickListener(this);
        clickWx.setOnClickListener(this);
        cbWx.setOnClickListener(this);
        allWithdraw.setOnClickListener(this);
        withdraw.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The guard stops a second register call if initView runs again, because EventBus throws
        // on double registration; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        pd = new ProgressDialog(this);
        title.setText(getString(R.string.withdrawputforwordtitle));
        rightImg.setImageResource(R.mipmap.more_right_img);
        rightImg.setVisibility(View.VISIBLE);
        getBalanaceInfo();
        withMoneys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's look changes here; an empty field can still be clicked, and
                // onClick does the real amount check.
                if (s.length() > 0) {
                    withdraw.setBackgroundResource(R.drawable.green_gradient);
                }else {
                    withdraw.setBackgroundResource(R.drawable.gray_shape);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_withdraw_put_forward;
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * 获取余额
     */
    private void getBalanaceInfo() {
        // Uses the member id stored in preferences; the answer lands in getPartnerBalanceSuccess,
        // which writes it into showBalance.
        mPresenter.getBalance(spUtils.getString("member_id"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                break;
            // Tapping the row selects Alipay and clears WeChat, like a radio group.
            case R.id.click_zfb:
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
                break;
            // A CheckBox toggles itself before this listener runs, so forcing both states keeps
            // exactly one channel selected even when the already checked box is tapped again.
            case R.id.cb_zfb:
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
                break;
            case R.id.click_wx:
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
                break;
            case R.id.cb_wx:
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
                break;
            case R.id.all_withdraw:
                //全部提现
                withMoneys.setText(showBalance.getText().toString());
                break;
            case R.id.withdraw:
                String amouts = withMoneys.getText().toString().trim();
                if (StringUtils.isEmpty(amouts)){
                    ToastUtil.showToast(getString(R.string.please_enter_the_withdrawal_amount));
                    return;
                }else if (StringUtils.toFloat(amouts) < 1){
                    ToastUtil.showToast(getString(R.string.balance_cannot_be_zero));
                    return;
                }
                // If neither box is checked, the click ends after validation with no request and
                // no message.
                if (cbZfb.isChecked()){
                    //获取授权码
                    getZfbAuth();
                }else if (cbWx.isChecked()){
                    // WeChat answers outside this activity: the code comes back as a WxCode event
                    // handled by onMessageEvent, not as a return value of sendReq.
                    wx_api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_login_duzun";
                    wx_api.sendReq(req);
                }
                break;
        }
    }

    /**
     * 获取getSms
     */
    private void getSms(String authCode) {
        // Sends to the stored "mobiles" number; getSmsZfbSuccess or getSmsZfbFailed closes this
        // loading dialog, and the Alipay code reaches the SMS dialog through the authCode field.
        showLoadingDialog(getString(R.string.sendmail));
        mPresenter.SendZfbSms(spUtils.getString("mobiles"),"5");
    }

    /**
     * 显示发送短信输入框
     */
    private void showSmsZfbDialog(final String authCode) {
        // The dialog shows the amount in the input field at this moment; the close icon cancels it
        // and abandons the withdrawal without any request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.RcDialogs);
        View view = LayoutInflater.from(this).inflate(R.layout.start_auth_dialog, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        TextView showMoney = (TextView) view.findViewById(R.id.show_money);
        showMoney.setText(withMoneys.getText().toString());
        final VerificationCodeInput verificationCodeInput = (VerificationCodeInput) view.findViewById(R.id.verificationCodeInput);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) { //当输入完后会回调此方法
                // Only a complete six-digit entry submits, with type "2"; anything shorter leaves
                // the dialog open.
                if (code.length() == 6){
                    dialog.cancel();
                    submitWithDrawZfb("2",authCode,verificationCodeInput.getContent());
                }
            }
        });
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 获取微信验证码
     */
    private void getSmsWx(String code){
        // Stored here because getSmsWxSuccess, which opens the dialog after the SMS reply, has no
        // other access to the WeChat code.
        currentCode = code;
        showLoadingDialog(getString(R.string.sendmail));
        mPresenter.SendwxSms(spUtils.getString("mobiles"),"5");
    }
    /**
     * 显示发送短信输入框
     */
    private void showSmsWxDialog(final String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RcDialogs);
        View view = LayoutInflater.from(this).inflate(R.layout.start_auth_dialog, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        TextView showMoney = (TextView) view.findViewById(R.id.show_money);
        showMoney.setText(withMoneys.getText().toString());
        final VerificationCodeInput verificationCodeInput = (VerificationCodeInput) view.findViewById(R.id.verificationCodeInput);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) { //当输入完后会回调此方法
                // Same six-digit rule as the Alipay dialog, but submits through the WeChat path
                // with type "1" and the captured WeChat code.
                if (content.length() == 6) {
                    dialog.dismiss();
                    submitWithDrawWx("1", code, verificationCodeInput.getContent());
                }
            }
        });
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 获取授权码
     */
    private void getZfbAuth(){
        // Asks the server for the Alipay auth info string; ZfbAuthSuccess passes its contents on
        // to getAuthResultFromAuthInfo.
        mPresenter.ZfbAuth(spUtils.getString("member_id"));
    }

    //得到授权码
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxCode code){
        //打开短信验证码
        getSmsWx(code.code);
    }


    /**
     * Built on the main thread with the no-argument constructor, so it is bound to the main looper
     * and lets the auth worker thread hand its result back for toasts and dialogs.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Matches the msg.what set by the auth runnable; any other code is ignored.
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, Constant.ALIPAY_CODE) && TextUtils.equals(authResult.getResultCode(), "200")){
                        ToastUtil.showToast("授权成功");
                        // Kept in the field because getSmsZfbSuccess later opens the SMS dialog
                        // from it.
                        authCode = authResult.getAuthCode();
                        //打开短信验证码
                        getSms(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        if (TextUtils.isEmpty(authResult.getAuthCode())){
                            // On failure the SDK's result text is shown and the flow stops here,
                            // with no SMS sent.
                            ToastUtil.showToast(authResult.getResult());
                        }else {
                            ToastUtil.showToast(authResult.getResult());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取终端授权信息
     */
    private void getAuthResultFromAuthInfo(final String alipay_sdk_auth_info){
        // The map returned by authV2 is passed on unchanged as msg.obj and parsed into an
        // AuthResult inside mHandler.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(WithDrawPutForwardActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(alipay_sdk_auth_info, true);

                Message msg = new Message();
                // Must stay equal to the case value checked in mHandler.handleMessage.
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * 提交提现信息
     */
    private void submitWithDrawWx(String type,String authCode,String code){
        // Both submit methods read and trim the amount field again now, so an edit made after the
        // SMS dialog opened changes what is sent; WithDrawSuccess or WithDrawFailed closes the
        // loading dialog.
        showLoadingDialog(getString(R.string.please_wait_while_we_withdraw));
        mPresenter.withDrawWx(withMoneys.getText().toString().trim(),type,authCode,code);
    }
    /**
     * 提交提现信息
     */
    private void submitWithDrawZfb(String type,String authCode,String code){
        showLoadingDialog(getString(R.string.please_wait_while_we_withdraw));
        mPresenter.withDrawZfb(withMoneys.getText().toString().trim(),type,authCode,code);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; clearing the handler drops Alipay results
        // already queued, so none reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void getSmsWxSuccess(String msg) {
        dismissLoadingDialog();
        // Opens the dialog with the WeChat code saved by getSmsWx.
        showSmsWxDialog(currentCode);
    }

    @Override
    public void getSmsZfbSuccess(String msg) {
        dismissLoadingDialog();
        showSmsZfbDialog(authCode);
    }

    @Override
    public void getSmsWxFailed(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void getSmsZfbFailed(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void getMemberContractSuccess(ContractMemberResponse response) {
        if (response != null){
            try{
                // The only place in this class that writes the "mobiles" preference read by both
                // SMS requests; any exception from the response is printed and otherwise ignored.
                spUtils.put("mobiles",response.getMobile());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getSmsFailed(String error) {
        // Only hides the loading dialog; the user sees no message.
        dismissLoadingDialog();
    }

    @Override
    public void getSmsError() {
        dismissLoadingDialog();
    }

    @Override
    public void getPartnerBalanceSuccess(PartnetBalanceResponse response) {
        if (response != null){
            try{
                String balance = response.getBalance();
                // This text is what the "all withdraw" action copies into the amount field.
                showBalance.setText(balance);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ZfbAuthSuccess(ZfbAuthResponse response) {
        if (response != null){
            try{
                String content = response.getContents();
                //获取终端授权信息
                getAuthResultFromAuthInfo(content);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void WithDrawSuccess(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
        // The screen closes only on success.
        finish();
    }

    @Override
    public void WithDrawFailed(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }
}
