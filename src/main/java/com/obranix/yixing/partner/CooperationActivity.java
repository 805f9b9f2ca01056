/*
 * Runs a partner sign-up screen. The user enters a name, mobile number, SMS code, authorization
 * code and vehicle count, picks an income option, signs a franchise agreement and submits, then
 * pays through WeChat or Alipay. initView asks the presenter for the member's contract terms, and
 * getCooperationSuccess fills the price text and the option list that the vehicle-count watcher
 * and the option click handler read. The agreement dialog opens WriteSignActivity, receives the
 * signature bitmap as a GetPartABitmap event, and on save renders itself to a PDF whose base64
 * text becomes mContracts. Submission needs both months and mContracts set; its success opens the
 * payment sheet, and each payment callback passes the order to the matching payment SDK.
 */
package com.obranix.yixing.partner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.RegularAdapter;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.GetPartABitmap;
import com.obranix.yixing.module.contract.CooperationContract;
import com.obranix.yixing.presenter.CooptarionPresenter;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.RegularResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.CountDownButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks. mPresenter and spUtils come from BaseActivity, and
 * CooperationActivity_MembersInjector sets the presenter.
 */
public class CooperationActivity extends BaseActivity<CooptarionPresenter> implements CooperationContract.View, View.OnClickListener {

    private ImageView back;

    TextView title;

    EditText showName;

    EditText mobile;

    CountDownButton countdown;

    EditText showCode;

    EditText showAuthCode;

    LinearLayout regulars;

    ListView listView;

    EditText carNumbers;

    EditText carPriceEd;

    TextView moneyResult;

    CheckBox signupClauseChoose;

    TextView franchiseContractTxt;

    private Button signupPayment;

    private AlertDialog dialog;

    /**
     * Id of the income option the user tapped, set only in onRegularClick; while it is null or
     * empty, submission stops with a prompt to choose one.
     */
    private String months;

    /**
     * Exists only after showAgreementDialog has inflated the dialog; onMessageEvent draws the
     * returned signature into it.
     */
    private ImageView imgPartA;

    /**
     * Base64 text of the saved agreement PDF, set when the dialog's save succeeds; while it is
     * empty, submission asks the user to sign.
     */
    private String mContracts;

    private RegularAdapter regularAdapter;

    /**
     * Shared with regularAdapter, which renders it, so the isChecked flags changed here show up
     * after notifyDataSetChanged.
     */
    private List<RegularResponse> regularsList = new ArrayList<>();

    /**
     * Set only while the total is being computed; in that window the watcher writes (0.00) instead
     * of recomputing.
     */
    private boolean mInputflag = false;

    /**
     * Binds the layout's views; only back, the contract link and the pay button are routed to
     * onClick.
     */
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        showName = (EditText) findViewById(R.id.show_name);
        mobile = (EditText) findViewById(R.id.mobile);
        countdown = (CountDownButton) findViewById(R.id.countdown);
        showCode = (EditText) findViewById(R.id.show_code);
        showAuthCode = (EditText) findViewById(R.id.show_auth_code);
        regulars = (LinearLayout) findViewById(R.id.regular);
        listView = (ListView) findViewById(R.id.listview);
        carNumbers = (EditText) findViewById(R.id.car_numbers);
        carPriceEd = (EditText) findViewById(R.id.car_price_ed);
        moneyResult = (TextView) findViewById(R.id.money_result);
        signupClauseChoose = (CheckBox) findViewById(R.id.signup_clause_choose);
        franchiseContractTxt = (TextView) findViewById(R.id.franchise_contract_txt);
        signupPayment = (Button) findViewById(R.id.signup_payment);

        back.setOnClickListener(this);
        franchiseContractTxt.setOnClickListener(this);
        signupPayment.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Registers only once so the signature event reaches this screen; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        title.setText(getString(R.string.coopertion_title));
        // Underlines the contract text so it reads as a link to the agreement dialog.
        franchiseContractTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        franchiseContractTxt.getPaint().setAntiAlias(true);
        regularAdapter = new RegularAdapter(this, regularsList);
        listView.setAdapter(regularAdapter);
        carNumbers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mInputflag) {
                    // Clearing the field resets the total to (0.00).
                    if (TextUtils.isEmpty(editable.toString())) {
                        moneyResult.setText("(0.00)");
                    } else {
                        // Only the exact text "0" is refused; the field is cleared, which runs
                        // this watcher again with empty text.
                        if ("0".equals(editable.toString())) {
                            ToastUtil.showToast(getString(R.string.vehicles_put_least_one));
                            carNumbers.setText("");
                            moneyResult.setText("(0.00)");
                            return;
                        }
                        mInputflag = true;
                        // Example: count "3" and price text holding 120 give 3 × 120 = 360, shown
                        // as "(360.00)".
                        Float vehicleCount = Float.valueOf(carNumbers.getText().toString());
                        // The price field holds the number wrapped in the label texts it was set
                        // with; until the price has come it is empty, and the total is 0.00.
                        Float price = StringUtils.toFloat(carPriceEd.getText().toString().replace(getString(R.string.price_of_vehicle), "").replace(getString(R.string.yuan_vehicle), ""));
                        float money = vehicleCount * price;
                        moneyResult.setText("(" + MyUtil.formatBy2Float(money, 2) + ")");
                        mInputflag = false;
                    }
                } else {
                    moneyResult.setText("(0.00)");
                }
            }
        });
        countdown.setOnOperationCallBack(new CountDownButton.CountDownButtonOperationCallBack() {
            @Override
            public void onFinish() {
                // Restores the 60-second length so the next request counts down fully again.
                countdown.millisInFuture(60000);
                countdown.setText(getString(R.string.login_txt2));
                countdown.setTextColor(ContextCompat.getColor(CooperationActivity.this, R.color.gray_FF959595));
            }

            @Override
            public void onTick(long millisUntilFinished, CountDownButton mButton) {
                // Shows whole seconds left, e.g. 45300 ms becomes "45" followed by the suffix
                // text.
                String currentStr = (millisUntilFinished / 1000) + getString(R.string.getcode_txt4);
                countdown.setText(currentStr);
                countdown.setTextColor(ContextCompat.getColor(CooperationActivity.this, R.color.gray_FF959595));
            }

            @Override
            public void onClickFromUser(boolean isStart, long millisUntilFinished, CountDownButton mButton) {
                // A tap only asks for a code; the countdown starts later, in getSmsSuccess, once
                // the code has been sent.
                getVerificationCode();
            }
        });

        getContractMemberInfo();

        regularAdapter.setOnButtonClickListener(new RegularAdapter.RegularClickListener() {
            @Override
            public void onRegularClick(int position, String ids) {
                // keep only the clicked option selected
                for (int i = 0; i < regularsList.size(); i++) {
                    if (position != i)
                        regularsList.get(i).isChecked = false;
                }
                regularsList.get(position).isChecked = true;
                months = ids;
                regularAdapter.notifyDataSetChanged();
            }
        });


        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Eleven characters is the full mobile number, so the keyboard is hidden once it
                // is reached.
                if (editable.length() == 11) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(mobile.getWindowToken(), 0);
                    }
                }
            }
        });

        showCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Six characters is a complete SMS code, so the keyboard is hidden then.
                if (editable.length() == 6 ) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(showCode.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches a view; imgPartA must already exist, which holds
     * once the agreement dialog has been opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetPartABitmap getPartA) {
        imgPartA.setImageBitmap(getPartA.bitmap);
    }

    @SuppressLint("SetTextI18n")
    private void getContractMemberInfo() {
        // Uses the member id stored in shared preferences; the terms come back in
        // getCooperationSuccess.
        mPresenter.getMemberContract(spUtils.getString("member_id"));
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        // Checks in order: empty number, fewer than 11 digits, then a countdown still running.
        if (StringUtils.isEmpty(mobile.getText().toString())) {
            ToastUtil.showToast(getString(R.string.coopertion_mobile_hint));
            return;
        }
        if (mobile.getText().length() < 11) {
            ToastUtil.showToast(getString(R.string.mobile_number_must_be_11_digits));
            return;
        }

        // While more than 2 s remain, the request is refused and the seconds left are shown, e.g.
        // 30000 ms shows "30"; in the last two seconds a new request is allowed.
        if (countdown.getmCurrentmillis() > 2000) {
            ToastUtil.showToast(countdown.getmCurrentmillis() / 1000 + getString(R.string.getcode_txt4));
            return;
        }
        showLoadingDialog(getString(R.string.sendmail));
        // The presenter answers through getSmsSuccess or getSmsFailed, which dismiss this loading
        // dialog.
        mPresenter.getSms(mobile.getText().toString().trim(), "4");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cooperation;
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.franchise_contract_txt:
                showAgreementDialog();
                break;
            // Each check toasts its prompt and returns at the first failure, so only a form with
            // every field filled, the clause accepted, an option chosen and the agreement signed
            // reaches submitCoopetion.
            case R.id.signup_payment:
                // 提交信息
                if (StringUtils.isEmpty(showName.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.coopertion_name_hint));
                    return;
                }
                if (StringUtils.isEmpty(mobile.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.coopertion_mobile_hint));
                    return;
                }

                if (StringUtils.isEmpty(showCode.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.login_txt3));
                    return;
                }
                if (StringUtils.isEmpty(showAuthCode.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.coopertion_auth_code_hint));
                    return;
                }
                if (StringUtils.isEmpty(carNumbers.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.vehicles_put_least_one));
                    return;
                }
                if (!signupClauseChoose.isChecked()) {
                    ToastUtil.showToast(getString(R.string.agree_franchise_contract));
                    return;
                }

                if (StringUtils.isEmpty(months)) {
                    ToastUtil.showToast(getString(R.string.choose_income));
                    return;
                }
                if (StringUtils.isEmpty(mContracts)) {
                    ToastUtil.showToast(getString(R.string.please_sign));
                    return;
                }
                submitCoopetion();
                break;
        }
    }

    /**
     * 签署加盟协议
     */
    @SuppressLint("InflateParams")
    private void showAgreementDialog() {
        // The dialog cannot be cancelled by the back key or an outside touch; only the save button
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.RcDialogs);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_write_sign, null);
        imgPartA = (ImageView) view.findViewById(R.id.parta);
        final CheckBox arrangementCb = (CheckBox) view.findViewById(R.id.franchise_arrangement_choose);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.line);
        final TextView clickSign = (TextView) view.findViewById(R.id.click_sign);
        imgPartA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the signing screen opens, the agreement checkbox must be ticked.
                if (dialog != null && dialog.isShowing()) {
                    if (!arrangementCb.isChecked()) {
                        ToastUtil.showToast(getString(R.string.youmustsign));
                        return;
                    }
                    startActivity(new Intent(CooperationActivity.this, WriteSignActivity.class));
                }
            }
        });
        final Button save = (Button) view.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // The save button and the signing prompt are hidden before drawing so they do not
                // appear in the PDF; the page takes the layout's measured size.
                dialog.dismiss();
                save.setVisibility(View.GONE);
                clickSign.setVisibility(View.GONE);
                PdfDocument document = new PdfDocument();
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight(), 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                linearLayout.draw(page.getCanvas());
                document.finishPage(page);
                try {
                    // Written to the root of external storage under a fixed name, replacing any
                    // earlier file.
                    File file = new File(Environment.getExternalStorageDirectory(), "yh_agreement.pdf");
                    if (file.exists())
                        file.delete();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        document.writeTo(out);
                    }
                    // If writing fails, mContracts keeps its earlier value, so a first failure
                    // leaves submission blocked.
                    mContracts = MyUtil.PDFToBase64(file);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The document is closed whether or not writing succeeded.
                    document.close();
                }
            }
        });
        dialog = builder.create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 提交信息
     */
    private void submitCoopetion() {
        // The authorization code is sent untrimmed, unlike the other text fields; the reply
        // arrives in submitCoopetionSuccess or submitCoopetionFalied.
        mPresenter.Coopetion(mobile.getText().toString().trim(), showName.getText().toString().trim(), showAuthCode.getText().toString(), carNumbers.getText().toString().trim()
                , showCode.getText().toString().trim(), mContracts, months, "2");
    }

    /**
     * Builds the bottom payment sheet for the order ids and amount returned by submission; it can
     * only be closed with its close icon or by paying.
     */
    private void createPayDialog(final String ids, String money) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pays, null);
        Button button = (Button) view.findViewById(R.id.pay);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout zfbLayout = (LinearLayout) view.findViewById(R.id.click_zfb);
        LinearLayout wxLayout = (LinearLayout) view.findViewById(R.id.click_wx);
        final TextView dialogMoney = (TextView) view.findViewById(R.id.show_dialog_money);
        final CheckBox cb_zfb = (CheckBox) view.findViewById(R.id.cb_zfb);
        final CheckBox cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);
        // The amount is parsed and shown with two decimals, and this shown text is the amount
        // later sent for payment.
        dialogMoney.setText("" +MyUtil.formatBy2Float(Float.parseFloat(money),2));
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // The row clicks and the checkbox clicks all keep the two choices exclusive, so at most
        // one is checked after any tap.
        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zfb.setChecked(true);
                cb_wx.setChecked(false);
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zfb.setChecked(false);
                cb_wx.setChecked(true);
            }
        });
        cb_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zfb.setChecked(true);
                cb_wx.setChecked(false);
            }
        });
        cb_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zfb.setChecked(false);
                cb_wx.setChecked(true);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If neither choice is checked, pressing pay does nothing and the sheet stays
                // open.
                if (cb_wx.isChecked()) {
                    bottomSheetDialog.dismiss();
                    payWx(dialogMoney.getText().toString(), ids);
                } else if (cb_zfb.isChecked()) {
                    bottomSheetDialog.dismiss();
                    payZfb(dialogMoney.getText().toString(), ids);
                }
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    private void payWx(String money, String id) {
        // The WeChat order comes back in payWxSuccess or payWxFailed.
        mPresenter.payWx(spUtils.getString("member_id"), "2", money, "33", id, "");
    }

    private void payZfb(String money, String id) {
        // The Alipay order comes back in payZfbSuccess or payZfbFailed.
        mPresenter.payZfb(spUtils.getString("member_id"), "3", money, "33", id, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and stops the countdown so no tick updates this screen after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        if (countdown != null)
            countdown.cancel();
    }

    @Override
    public void getCooperationSuccess(ContractMemberResponse contract) {
        if (contract != null) {
            try {
                carPriceEd.setText(getString(R.string.price_of_vehicle) + contract.getPrice() + getString(R.string.yuan_vehicle));

                List<RegularResponse> regularOptions = contract.getRegular();
                // A missing option list throws here and is caught below, leaving the price already
                // set.
                if (regularOptions.size() > 0) {
                    regularsList.addAll(regularOptions);
                    if (regularAdapter != null) {
                        regularAdapter.refresh(regularsList);
                    }
                    regulars.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    regulars.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payWxSuccess(WxResponse msg) {
        dismissLoadingDialog();
        if (msg != null) {
            try {
                // If WeChat is not installed, a notice is shown, but the request is still built
                // and sent.
                IWXAPI api = WXAPIFactory.createWXAPI(CooperationActivity.this, "WX_APP_ID_PLACEHOLDER", true);
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast(getString(R.string.wx_installed));
                }
                final PayReq req = new PayReq();
                req.appId = msg.getAppid();
                req.partnerId = msg.getPartnerid();
                req.prepayId = msg.getPrepayid();
                req.packageValue = msg.getPackageX();
                req.nonceStr = msg.getNoncestr();
                req.timeStamp = msg.getTimestamp();
                // extData carries a fixed tag that WeChat returns with the payment result.
                req.extData = "coopertionPay";
                req.sign = msg.getSign();
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payWxFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void payZfbSuccess(final ZfbResponse msg) {
        dismissLoadingDialog();
        if (msg != null) {
            try {
                if (!MyUtil.checkAliPayInstalled(this)) {
                    ToastUtil.showToast(getString(R.string.zfb_installed));
                    return;
                }
                // payV2 blocks until the payment ends, so it runs on a new thread and posts the
                // result back with runOnUiThread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(CooperationActivity.this);
                        final Map<String, String> result = alipay.payV2(msg.getContents(), true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, Constant.ALIPAY_CODE)) {
                                    ToastUtil.showToast(getString(R.string.pay_success));
                                    // On success the screen closes; on any other status it stays
                                    // open for another try.
                                    finish();
                                } else {
                                    ToastUtil.showToast(getString(R.string.pay_failed));
                                }
                            }
                        });
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payZfbFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void submitCoopetionSuccess(SubmitCoopetionResponse submitCoopetionResponse, String msg) {
        ToastUtil.showToast(msg);
        // A successful submission goes straight to the payment sheet with the returned order ids
        // and amount.
        createPayDialog(submitCoopetionResponse.getIds(), submitCoopetionResponse.getMoney());
    }

    @Override
    public void submitCoopetionFalied(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getSmsSuccess(String msg) {
        dismissLoadingDialog();
        // Starts the resend countdown only after the code was actually sent.
        countdown.start();
        ToastUtil.showToast(msg);
    }

    @Override
    public void getSmsFailed(String msg) {
        dismissLoadingDialog();
        // Stops the countdown and restores the button text so the user can ask again at once.
        countdown.cancel();
        countdown.setText(getString(R.string.getcode_txt));
        countdown.setTextColor(getResources().getColor(R.color.gray_FF959595));
        ToastUtil.showToast(msg);
    }

}
