/*
 * Runs an identity check: the user enters a name and an 18-character ID number, and the pair is
 * sent to the presenter with the stored member_id. The presenter answers through authSuccess or
 * authFailed, and both close the loading dialog that startAuth opened. On success the returned
 * name and card are saved to spUtils and the screen closes. The isBackAuth extra sets what leaving
 * does, both for the back arrow and for the hardware back key: "1" just finishes, and any other
 * value opens MainActivity before finishing.
 */
package com.obranix.yixing.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.AuthContract;
import com.obranix.yixing.presenter.AuthPresenter;
import com.obranix.yixing.response.AuthResponse;
import com.obranix.yixing.util.ToastUtil;

/**
 * describe:认证界面
 */
public class AuthActivity extends BaseActivity<AuthPresenter> implements AuthContract.View, View.OnClickListener {

    private TextView title;
    private ImageView back;
    private Button clickSubmit;
    private EditText name, card;
    /**
     * Holds the "isBackAuth" extra; it stays null when the extra is absent, and null counts as not
     * "1" because "1".equals(null) is false.
     */
    private String isBackAuth;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        name = (EditText) findViewById(R.id.name);
        card = (EditText) findViewById(R.id.card);
        clickSubmit = (Button) findViewById(R.id.click_submit);
        back.setOnClickListener(this);
        clickSubmit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                isBackAuth = extras.getString("isBackAuth");
            }
        }
        customInit(true);
        title.setText(getString(R.string.auth_title));

        card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 监听前的文本
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听时的文本
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyboard is hidden only when the length becomes exactly 18, so deleting back
                // to 17 or typing a 19th character does not trigger it.
                if (editable.length() == 18) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
//判断是否为空，如果不为空就隐藏软键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(card.getWindowToken(), 0);
                    }
                }

            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }


    private void startAuth() {
        showLoadingDialog("正在认证,请稍候...");
        // member_id is read from spUtils at submit time, and the card text is trimmed while the
        // name is sent as typed.
        mPresenter.submitAuth(spUtils.getString("member_id"), name.getText().toString(), card.getText().toString().trim());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_auth;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                // Same branch as onKeyDown, so the back arrow and the hardware back key end on the
                // same screen.
                if ("1".equals(isBackAuth)) {
                    finish();
                } else {
                    JumpActivitys(MainActivity.class);
                    finish();
                }
                break;
            case R.id.click_submit:

                // The checks run in order (empty name, empty card, short card), and the first one
                // that fails shows a toast and returns before startAuth, so no loading dialog
                // opens.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.auth_txt2));
                    return;
                }

                if (TextUtils.isEmpty(card.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.auth_txt3));
                    return;
                }
                // The length is counted on the untrimmed text, and anything of 18 characters or
                // more passes.
                if (card.getText().toString().length() < 18) {
                    ToastUtil.showToast("身份证号至少18位");
                    return;
                }

                startAuth();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键：isBackAuth为"1"时直接关闭，否则回到主页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ("1".equals(isBackAuth)) {
                finish();
            } else {
                JumpActivitys(MainActivity.class);
                finish();
            }
            // Returning true consumes the key so the default back handling does not run as well;
            // every other key goes to super.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void authSuccess(AuthResponse authResponse, String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
        // The saved values come from the server response, not from the typed fields.
        spUtils.put("name", authResponse.getName());
        spUtils.put("card", authResponse.getCard());
        finish();
    }


    @Override
    public void authFailed(String message) {
        // On failure the fields keep their text, so the user can correct them and submit again.
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

}
