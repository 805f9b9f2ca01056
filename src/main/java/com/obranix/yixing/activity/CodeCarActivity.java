/*
 * Lets the user type a vehicle number by hand instead of scanning it. On confirm, startCode puts
 * the number, the fixed flags isRomote "2", vehicle_status "2" and bikeType "3", and the launch
 * coordinates in a bundle. It then opens ScanInfoActivity and finishes this screen. The class also
 * takes the ScanInfoContract presenter callbacks. A scan success opens the same next screen using
 * the number from the response. Login error code 1002 clears spUtils and goes to LoginActivity.
 * The unlock callbacks do nothing.
 */
package com.obranix.yixing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.ScanInfoContract;
import com.obranix.yixing.presenter.ScanInfoPresenter;
import com.obranix.yixing.response.ScanInfoResponse;
import com.obranix.yixing.response.unLockCarResponse;
import com.obranix.yixing.util.IntentUtils;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;

public class CodeCarActivity extends BaseActivity<ScanInfoPresenter> implements ScanInfoContract.View, View.OnClickListener {


    private ImageView back;
    private TextView title;
    private EditText codeCarEdit;
    private Button sure;

    /**
     * These are the coordinates from the launching intent. getDouble gives 0.0 for a missing key,
     * and with no extras at all both stay 0.0.
     */
    private double lat;
    private double lng;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        codeCarEdit = (EditText) findViewById(R.id.code_car_edit);
        sure = (Button) findViewById(R.id.sure);

        back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                lat = extras.getDouble("lat");
                lng = extras.getDouble("lng");
            }
        }

        codeCarEdit.addTextChangedListener(new TextWatcher() {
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
                // The keyboard is hidden only when the length becomes exactly 10; the submit path
                // does not check the length.
                if (editable.length() == 10) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //判断是否为空，如果不为空就隐藏软键盘
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(codeCarEdit.getWindowToken(), 0);
                    }
                }

            }
        });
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
            case R.id.sure:

                // Only StringUtils.isEmpty is checked, and any other text goes to startCode
                // exactly as typed, without trimming or a length check.
                if (StringUtils.isEmpty(codeCarEdit.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.code_car_hint1));
                    // The return leaves onClick directly, so the empty case never reaches the
                    // break.
                    return;
                } else {

                    startCode(codeCarEdit.getText().toString());
                }

                break;
        }
    }


    private void startCode(String device) {

        Bundle bundle = new Bundle();
        bundle.putString("devicenumber", device);

        bundle.putString("isRomote", "2");//此字段为2，为用户扫描二维码进入的界面,也有可能是手动输入编号的方式进入界面

        // These fixed values match the ones ScanInfoSuccess puts in its bundle, so both paths open
        // ScanInfoActivity the same way.
        bundle.putString("vehicle_status", "2");
        bundle.putString("bikeType", "3");
        // The coordinates read in initView are passed on unchanged, so they are 0.0 whenever the
        // launch intent had none.
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);

        IntentUtils.startActivityForBundle(this, ScanInfoActivity.class, bundle);
        // Finishing here keeps this screen off the back stack once ScanInfoActivity opens.
        finish();
    }

    @Override
    public void ScanInfoSuccess(ScanInfoResponse scanInfoResponse, String message) {
        //跳转到单车信息
        Intent intent = new Intent(this, ScanInfoActivity.class);
        Bundle bundle = new Bundle();

        // The number is taken from the response, not from the edit field, and this bundle has no
        // lat or lng.
        bundle.putString("devicenumber", scanInfoResponse.getNumber());
        bundle.putString("isRomote", "2");//此字段为2，为用户扫描二维码进入的界面,也有可能是手动输入编号的方式进入界面
        bundle.putString("vehicle_status", "2");
        bundle.putString("bikeType", "3");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }


    @Override
    public void ScanInfoInfoFailed(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void getScanInfoLoginErrorFailed(int code, String message) {

        // Only code 1002 is acted on, and any other code is ignored without a message.
        // spUtils.clear removes every stored value, including member_id, and this screen is not
        // finished here.
        if (code == 1002) {
            ToastUtil.showToast(message);
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_code_car;
    }


    /**
     * The unlock callbacks are no-ops on this screen.
     */
    @Override
    public void unLockCarDataFailed(unLockCarResponse response, String message) {

    }

    @Override
    public void unLockCarFailed(String message) {

    }

    @Override
    public void unLockCarSuccess(unLockCarResponse response, String message) {

    }

    @Override
    public void blueunLockCarSuccess(unLockCarResponse response, int code, String message) {

    }

    @Override
    public void blueunLockCarFailed(String error) {

    }
}
