/*
 * Logs a user in by phone number and SMS code. findView binds the views and their click handlers.
 * initView subscribes to NewMobile events, asks for READ_SMS, and sets up the countdown button,
 * the two input watchers and an SMS content observer that fills in the code. A countdown tap runs
 * getVerificationCode, which checks the number and asks the LoginPresenter for a code; the
 * presenter answers through the getSms callbacks, which start or reset the countdown.
 * getLoginSuccess stores the returned account data and routes onward, and onDestroy removes what
 * initView registered.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.NewMobile;
import com.obranix.yixing.module.contract.LoginContract;
import com.obranix.yixing.presenter.LoginPresenter;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.CountDownButton;
import com.obranix.yixing.widet.PhoneCode;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    /**
     * 返回键
     */
    private ImageView back;
    /**
     * 导航栏标题
     */
    private TextView title;
    /**
     * 手机号输入框
     */
    private EditText loginMobile;
    /**
     * 获取验证码
     */
    private CountDownButton countdown;
    /**
     * 验证码输入框
     */
    private EditText loginPassword;
    /**
     * 登录按钮
     */
    private Button loginBtn;
    /**
     * 协议
     */
    private TextView txt;
    /**
     * Kept as a field so that onDestroy can unregister the same observer that initView registered.
     */
    private PhoneCode mPhoneCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        loginMobile = (EditText) findViewById(R.id.login_mobile);
        countdown = (CountDownButton) findViewById(R.id.countdown);
        loginPassword = (EditText) findViewById(R.id.login_password);
        loginBtn = (Button) findViewById(R.id.login_btn);
        txt = (TextView) findViewById(R.id.txt);
        // Only the back icon, login button and agreement text use this listener; the countdown
        // button reports taps through the callback set in initView.
        back.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        txt.setOnClickListener(this);
    }

    /**
     * Runs on the main thread, so the field can be set directly; setText also fires the mobile
     * TextWatcher added in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewMobile newMobile) {

        loginMobile.setText(newMobile.number);
    }

    @Override
    public void initView() {

        // The guard stops EventBus from rejecting a second registration of the same subscriber if
        // initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        customInit(true);
        title.setText(getString(R.string.login_txt));
        //权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime grants exist only from API 23 on, so older devices skip this request and
            // rely on the manifest.
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.READ_SMS}, 1);
            }
        }
        //倒计时控件的初始化
        countdown.setOnOperationCallBack(new CountDownButton.CountDownButtonOperationCallBack() {
            @Override
            public void onFinish() {
                //将时间恢复
                countdown.millisInFuture(60 * 1000);
                // After the reset to 60 * 1000 = 60000 ms, the button shows its idle label again,
                // ready for the next request.
                countdown.setText(getString(R.string.login_txt2));
                countdown.setTextColor(Color.WHITE);
            }

            @Override
            public void onTick(long millisUntilFinished, CountDownButton button) {
                // Integer division floors the remaining time; for example, 59500 ms shows 59
                // followed by the R.string.minutes text.
                String s = millisUntilFinished / 1000 + getString(R.string.minutes);
                countdown.setText(s);
                countdown.setTextColor(Color.WHITE);

            }

            @Override
            public void onClickFromUser(boolean fromUser, long mCurrentmillis, CountDownButton countDownButton) {
                // Every tap goes through getVerificationCode, which itself refuses to send while
                // more than 2000 ms of a running countdown remain.
                getVerificationCode();
            }
        });
        //手机号输入框的监听
        loginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an exactly 11-character number hides the keyboard and can make the button
                // green; any other length turns it grey. The code field here only has to be
                // non-empty, so an 11-digit number with code "12" gives green.
                if (editable.length() == 11) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(loginMobile.getWindowToken(), 0);
                    }
                    // With the number at 11 characters the first test always passes, so the colour
                    // depends on the code field alone.
                    if (!StringUtils.isEmpty(loginMobile.getText().toString()) && !StringUtils.isEmpty(loginPassword.getText().toString())) {
                        loginBtn.setBackgroundResource(R.drawable.green_gradient);
                    } else {
                        loginBtn.setBackgroundResource(R.drawable.gray_shape);

                    }
                } else {
                    loginBtn.setBackgroundResource(R.drawable.gray_shape);
                }
            }
        });
        //验证码输入框的监听
        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This mirrors the number watcher: exactly 6 code characters hides the keyboard
                // and needs only a non-empty number for green, so the colour follows whichever
                // field changed last.
                if (editable.length() == 6) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(loginPassword.getWindowToken(), 0);
                    }
                    if (!StringUtils.isEmpty(loginMobile.getText().toString()) && !StringUtils.isEmpty(loginPassword.getText().toString())) {
                        loginBtn.setBackgroundResource(R.drawable.green_gradient);
                    } else {
                        loginBtn.setBackgroundResource(R.drawable.gray_shape);
                    }
                } else {
                    loginBtn.setBackgroundResource(R.drawable.gray_shape);
                }
            }
        });

        /**
         * 短信自动填充
         */
        mPhoneCode = new PhoneCode(LoginActivity.this, new Handler(), loginMobile.getText().toString(), new PhoneCode.SmsListener() {
            @Override
            public void onResult(String code) {
                // Writing the code that PhoneCode reports into the field also fires the code
                // watcher above, which can hide the keyboard and turn the button green.
                loginPassword.setText(code);
            }
        });
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mPhoneCode);
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void onDestroy() {
        // After base cleanup, the countdown timer is stopped and both registrations made in
        // initView are removed; the null checks cover fields that were never assigned.
        super.onDestroy();
        if (countdown != null) {
            countdown.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (mPhoneCode != null) {
            getContentResolver().unregisterContentObserver(mPhoneCode);
        }
    }

    /**
     * 获取手机验证码
     */
    public void getVerificationCode() {
        // The checks run in order and stop at the first failure: an empty number, then fewer than
        // 11 characters, then a countdown still above 2000 ms.
        if (StringUtils.isEmpty(loginMobile.getText().toString())) {
            ToastUtil.showToast(getString(R.string.coopertion_mobile_hint));
            return;
        }
        if (loginMobile.getText().length() < 11) {
            ToastUtil.showToast(getString(R.string.mobile_number_must_be_11_digits));

            return;
        }
        // For example, with 45000 ms left it shows 45 plus the R.string.getcode_txt4 text and
        // sends nothing.
        if (countdown.getmCurrentmillis() > 2000) {
            ToastUtil.showToast((countdown.getmCurrentmillis() / 1000) + getString(R.string.getcode_txt4));
            return;
        }
        // Gson serialises the body {"account": number, "type": "1"}, and MyUtil.getMd5 turns that
        // string into the second argument for getSms.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account", loginMobile.getText().toString());
        jsonObject.addProperty("type", "1");
        String jianToken = MyUtil.getMd5(jsonObject.toString());
        showLoadingDialog(getString(R.string.sendmail));
        // The countdown does not start here; it starts only in getSmsSuccess, after the presenter
        // reports success.
        mPresenter.getSms(loginMobile.getText().toString(), jianToken);
    }

    @Override
    public void getSmsSuccess(String msg) {
        dismissLoadingDialog();
        countdown.start();
        ToastUtil.showToast(msg);
    }

    @Override
    public void getSmsFailed(String msg) {
        dismissLoadingDialog();
        // Stopping the timer and restoring the idle label lets the user request a code again
        // straight away.
        countdown.cancel();
        countdown.setText(getString(R.string.getcode_txt));
        countdown.setTextColor(getResources().getColor(R.color.white));
        ToastUtil.showToast(msg);
    }

    @Override
    public void getSmsError(String msg) {
        dismissLoadingDialog();
        // This is the same reset as getSmsFailed, except that the text colour is left as it was.
        countdown.cancel();
        countdown.setText(getString(R.string.getcode_txt));
        ToastUtil.showToast(msg);
    }

    @Override
    public void getLoginSuccess(LoginReponse response) {
        dismissLoadingDialog();
        // A null response only dismisses the dialog, and the user stays on this screen.
        if (response != null) {
            // Each value goes into spUtils under its own key; MessageActivity, for example, reads
            // a member_id key from its spUtils.
            spUtils.put("member_id", response.getMember_id());
            spUtils.put("account", response.getAccount());
            spUtils.put("email", response.getEmail());
            spUtils.put("mobile", response.getMobile());
            spUtils.put("nickname", response.getNickname());
            spUtils.put("name", response.getName());
            spUtils.put("card", response.getCard());
            spUtils.put("face", response.getFace());
            spUtils.put("token", response.getToken());
            spUtils.put("is_account", response.getIs_account());
            spUtils.put("state", response.getState());
            spUtils.put("join_tel", response.getJoin_tel());
            spUtils.put("service_tel", response.getService_tel());
            spUtils.put("remark", response.getRemark());
            spUtils.put("is_partner", response.getIs_partner());
            spUtils.put("is_deposit", response.getIs_deposit());
            spUtils.put("is_bank_card", response.getIs_bank_card());
            // Both tokens are also kept through SharedUtil, and response.getAlias() is passed to
            // MyApplication.initJiGuangUser.
            SharedUtil.setToken(response.getToken());
            SharedUtil.setMemberToken(response.getMember_token());
            MyApplication.initJiGuangUser(response.getAlias(), this);
            // An empty card opens AuthActivity with isBackAuth set to "2" and closes this screen.
            // Otherwise MainActivity opens and "fresh_unread_msg" is posted, the same string
            // MessageActivity posts when it is left; this activity is not finished in that branch.
            if (StringUtils.isEmpty(response.getCard())) {
                Intent intent = new Intent(this, AuthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isBackAuth", "2");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post("fresh_unread_msg");
            }

        }
    }

    @Override
    public void getLoginFailed(String err) {
        dismissLoadingDialog();
        ToastUtil.showToast(err);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                JumpActivitys(MainActivity.class);
                finish();
                break;
            case R.id.login_btn:
                // Only emptiness is checked here, so the grey or green background from the
                // watchers does not block the tap. Both values are trimmed and sent along with
                // MyUtil.getUniqueId.
                if (StringUtils.isEmpty(loginMobile.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.login_txt7));
                    return;
                }
                if (StringUtils.isEmpty(loginPassword.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.login_txt8));
                    return;
                }
                showLoadingDialog(getString(R.string.login_txt9));
                mPresenter.Login(loginMobile.getText().toString().trim(), loginPassword.getText().toString().trim(), MyUtil.getUniqueId(LoginActivity.this));
                break;
            case R.id.txt:
                // The agreement text opens WebViewActivity with the extra type set to "use".
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("type", "use"));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens MainActivity through JumpKillActivitys, and the event is still passed
        // to super.onKeyDown instead of being consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回时跳转到首页
            JumpKillActivitys(MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }


}
