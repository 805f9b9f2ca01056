/*
 * Form for giving the Alipay name and account again after a withdrawal fails, filled in from
 * intent extras. Both fields are checked as non-empty, then the presenter sends them with the
 * stored member id and the financeId extra. On success, "refresh_wallet_list" is posted on
 * EventBus, the server message is toasted and the screen closes. On failure only the error message
 * is toasted.
 */
package com.obranix.yixing.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.WithDrawFailedContract;
import com.obranix.yixing.presenter.WithDrawFailedPresenter;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WithDrawFailedSubmitActivity extends BaseActivity<WithDrawFailedPresenter> implements WithDrawFailedContract.View, View.OnClickListener {

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        warningTxt1 = (TextView) findViewById(R.id.warning_txt1);
        zfbRealName = (EditText) findViewById(R.id.zfb_real_name);
        zfbAccount = (EditText) findViewById(R.id.zfb_account);
        warningTxt = (TextView) findViewById(R.id.warning_txt);
        refundFaildBtn = (Button) findViewById(R.id.refund_faild_btn);
        telTxt = (TextView) findViewById(R.id.tel_txt);
        back.setOnClickListener(this);
        refundFaildBtn.setOnClickListener(this);
    }

    private TextView title;
    private ImageView back;
    private TextView warningTxt1;
    private EditText zfbRealName;
    private EditText zfbAccount;
    private TextView warningTxt;
    private TextView telTxt;
    private Button refundFaildBtn;

    /**
     * financeId comes only from the intent and is sent unchanged with each submit. name and
     * feedback fill the two edit fields.
     */
    private String financeId;
    private String name;
    private String feedback;

    @Override
    public void initView() {
        customInit(true);
        // Without extras the fields start empty and financeId stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            financeId = getIntent().getStringExtra("financeId");
            name = getIntent().getStringExtra("name");
            feedback = getIntent().getStringExtra("feedback");
            zfbRealName.setText(name);
            zfbAccount.setText(feedback);
        }
        title.setText(getString(R.string.withdraw_failed_title));
        SpannableString str = new SpannableString(getString(R.string.withdraw_failed_top_txt));
        // The first nine characters are colored red, so the string resource must have at least
        // nine characters, or setSpan throws. The span below needs five.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningTxt1.setText(str);

        SpannableString str1 = new SpannableString(getString(R.string.withdraw_failed_txt));
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningTxt.setText(str1);

        // The layout's own text stays unless a service_tel value is stored.
        if (!TextUtils.isEmpty(spUtils.getString("service_tel"))) {
            telTxt.setText(spUtils.getString("service_tel"));
        }
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.refund_faild_btn:
                // The name is checked before the account, so only one message shows per tap.
                if (StringUtils.isEmpty(zfbRealName.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.withdraw_failed_name_input));
                } else if (StringUtils.isEmpty(zfbAccount.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.withdraw_failed_account_input));
                } else {
                    Refund();
                }
                break;
        }
    }

    private void Refund() {
        // Values are trimmed before sending, but they are checked for emptiness before trimming.
        mPresenter.getWithDrawFailed(spUtils.getString("member_id"), financeId, zfbRealName.getText().toString().trim(), zfbAccount.getText().toString().trim());
    }

    @Override
    public void WithDrawFailedSuccess(String msg) {
        //发消息进入钱包页面，并刷新数据
        EventBus.getDefault().post("refresh_wallet_list");
        ToastUtil.showToast(msg);
        finish();
    }

    @Override
    public void WithDrawFailedFailed(String errorMsgs) {
        ToastUtil.showToast(errorMsgs);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_submit;
    }
}
