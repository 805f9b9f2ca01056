/*
 * Collects a vehicle count, an income option and a signed agreement, sends them through
 * MemberContractPresenter, then pays for the contract the server returns. initView asks for the
 * member's contract terms, and getMemberContractSuccess stores the unit price and fills the option
 * list that the count watcher and the submit checks rely on. The agreement dialog sets mContracts,
 * which submit requires. submitCoopetionSuccess opens the payment sheet with the returned ids and
 * amount, and the payment callbacks hand off to the WeChat or Alipay SDK. EventBus brings the
 * party A signature in and sends list refreshes out, so the activity registers in initView and
 * unregisters in onDestroy.
 */
package com.obranix.yixing.partner;

import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.support.design.widget.BottomSheetDialog;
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
import com.obranix.yixing.event.RfreshAgreementList;
import com.obranix.yixing.module.contract.MemberContract;
import com.obranix.yixing.presenter.MemberContractPresenter;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.RegularResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A partner signs another contract: number of vehicles (total = count x unit price), an income
 * option, the signed franchise agreement (as in CooperationActivity, a PDF sent as Base64), then
 * submit and pay the contract (type "33") by WeChat or Alipay.
 */
public class SignUpActivity extends BaseActivity<MemberContractPresenter> implements MemberContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView priceText;
    private EditText carNumbers;
    private TextView moneyResult;
    private ListView regularList;
    private CheckBox agree;
    private TextView contract;
    private Button submit;

    private RegularAdapter regularAdapter;
    private final List<RegularResponse> regulars = new ArrayList<>();
    /**
     * Unit price per vehicle, set by getMemberContractSuccess. It stays 0 until that reply
     * arrives, so a total typed before then is computed as 0.
     */
    private float price;
    /**
     * The ids of the selected income option. It is null until a row is tapped, and submit refuses
     * while it is empty.
     */
    private String months;
    /**
     * Base64 of the signed agreement PDF. It is set only when saving writes the file, and submit
     * refuses while it is empty.
     */
    private String mContracts;
    /**
     * Party A's box in the most recent agreement dialog. It is null before the first dialog opens,
     * so a signature event that arrives earlier is dropped.
     */
    private ImageView imgPartA;
    private AlertDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        priceText = (TextView) findViewById(R.id.signup_price);
        carNumbers = (EditText) findViewById(R.id.signup_car_numbers);
        moneyResult = (TextView) findViewById(R.id.signup_money);
        regularList = (ListView) findViewById(R.id.signup_regular_list);
        agree = (CheckBox) findViewById(R.id.signup_agree);
        contract = (TextView) findViewById(R.id.signup_contract);
        submit = (Button) findViewById(R.id.signup_submit);
        back.setOnClickListener(this);
        contract.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // EventBus throws if the same subscriber registers twice, so a repeated initView call must
        // not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        title.setText(getString(R.string.signup_title));
        regularAdapter = new RegularAdapter(this, regulars);
        regularList.setAdapter(regularAdapter);
        regularAdapter.setOnButtonClickListener(new RegularAdapter.RegularClickListener() {
            @Override
            public void onRegularClick(int position, String ids) {
                // Single selection: the tapped row becomes checked and every other row is
                // unchecked, then months takes that row's ids.
                for (int i = 0; i < regulars.size(); i++) {
                    regulars.get(i).isChecked = i == position;
                }
                months = ids;
                regularAdapter.notifyDataSetChanged();
            }
        });
        carNumbers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0 vehicles, so clearing the field shows a total of 0
                // instead of failing to parse.
                int count = StringUtils.isEmpty(s.toString()) ? 0 : Integer.parseInt(s.toString());
                // The total is count times unit price, rounded to two places; for example 3
                // vehicles at 1500 gives 4500 inside the parentheses.
                moneyResult.setText("(" + MyUtil.formatBy2Float(count * price, 2) + ")");
            }
        });
        // The reply arrives in getMemberContractSuccess, which sets price and the income options.
        mPresenter.getMemberContract(spUtils.getString("member_id"));
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetPartABitmap getPartA) {
        if (imgPartA != null) {
            imgPartA.setImageBitmap(getPartA.bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.signup_contract:
                showAgreementDialog();
                break;
            case R.id.signup_submit:
                String count = carNumbers.getText().toString().trim();
                // The checks run in order and stop at the first failure, so the user sees one
                // toast: at least 1 vehicle, an income option, the agreement box, then the signed
                // PDF.
                if (StringUtils.isEmpty(count) || Integer.parseInt(count) < 1) {
                    ToastUtil.showToast(getString(R.string.vehicles_put_least_one));
                    return;
                }
                if (StringUtils.isEmpty(months)) {
                    ToastUtil.showToast(getString(R.string.choose_income));
                    return;
                }
                if (!agree.isChecked()) {
                    ToastUtil.showToast(getString(R.string.agree_franchise_contract));
                    return;
                }
                if (StringUtils.isEmpty(mContracts)) {
                    ToastUtil.showToast(getString(R.string.please_sign));
                    return;
                }
                showLoadingDialog(getString(R.string.user_submiting));
                // The count is sent as the trimmed text that was just validated; the reply comes
                // back in submitCoopetionSuccess or submitCoopetionFalied.
                mPresenter.submitCoopetion(spUtils.getString("member_id"), count, months, mContracts);
                break;
        }
    }

    /**
     * The agreement (dialog_write_sign): tapping party A's box opens WriteSignActivity, whose
     * signature comes back as GetPartABitmap; saving prints the agreement into a PDF.
     */
    private void showAgreementDialog() {
        // A fresh view is inflated each time, so imgPartA always points at the dialog now showing.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_write_sign, null);
        imgPartA = (ImageView) view.findViewById(R.id.parta);
        final CheckBox arrangementCb = (CheckBox) view.findViewById(R.id.franchise_arrangement_choose);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.line);
        final TextView clickSign = (TextView) view.findViewById(R.id.click_sign);
        final Button save = (Button) view.findViewById(R.id.save);
        imgPartA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing is allowed only after the arrangement box in the dialog is ticked.
                if (!arrangementCb.isChecked()) {
                    ToastUtil.showToast(getString(R.string.youmustsign));
                    return;
                }
                startActivity(new Intent(SignUpActivity.this, WriteSignActivity.class));
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Views marked GONE are not drawn, so hiding the button and the prompt keeps them
                // out of the PDF.
                save.setVisibility(View.GONE);
                clickSign.setVisibility(View.GONE);
                PdfDocument document = new PdfDocument();
                // The page takes the layout's measured size. The size is clamped to at least 1
                // because PdfDocument page sizes must be positive, and an unmeasured layout
                // reports 0.
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(
                        Math.max(1, linearLayout.getMeasuredWidth()), Math.max(1, linearLayout.getMeasuredHeight()), 1).create());
                linearLayout.draw(page.getCanvas());
                document.finishPage(page);
                // The file has a fixed name in the cache directory, so each save overwrites the
                // last one.
                File file = new File(getCacheDir(), "yh_agreement.pdf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                    // mContracts and the agree box change only after the PDF is written; if
                    // writing fails, both keep their earlier values.
                    mContracts = MyUtil.PDFToBase64(file);
                    agree.setChecked(true);
                } catch (IOException e) {
                    // On an IO failure the user is asked to sign again, and mContracts is left as
                    // it was.
                    ToastUtil.showToast(getString(R.string.please_sign));
                } finally {
                    // The document is closed in finally, whether or not writing succeeded.
                    document.close();
                }
            }
        });
        // The dialog cannot be cancelled by back or by touching outside, so the save button is the
        // way the shown code closes it.
        dialog = new AlertDialog.Builder(this, R.style.RcDialogs).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * ids and money come from the submit reply. The amount is shown with two decimals, and that
     * shown text is what the payment request sends.
     */
    private void createPayDialog(final String ids, String money) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pays, null);
        final TextView dialogMoney = (TextView) view.findViewById(R.id.show_dialog_money);
        final CheckBox cbZfb = (CheckBox) view.findViewById(R.id.cb_zfb);
        final CheckBox cbWx = (CheckBox) view.findViewById(R.id.cb_wx);
        dialogMoney.setText(MyUtil.formatBy2Float(Float.parseFloat(money), 2));
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay's row or checkbox selects Alipay and clears WeChat; any other wired view
                // selects WeChat. Exactly one box ends up checked.
                boolean zfb = v.getId() == R.id.click_zfb || v.getId() == R.id.cb_zfb;
                cbZfb.setChecked(zfb);
                cbWx.setChecked(!zfb);
            }
        };
        view.findViewById(R.id.click_zfb).setOnClickListener(choose);
        view.findViewById(R.id.cb_zfb).setOnClickListener(choose);
        view.findViewById(R.id.click_wx).setOnClickListener(choose);
        view.findViewById(R.id.cb_wx).setOnClickListener(choose);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memberId = spUtils.getString("member_id");
                // WeChat is sent with pay type "2" and Alipay with "3", both for contract type
                // "33". If neither box is checked, nothing happens and the sheet stays open.
                if (cbWx.isChecked()) {
                    bottomSheetDialog.dismiss();
                    showLoadingDialog(getString(R.string.paying));
                    mPresenter.payWx(memberId, "2", dialogMoney.getText().toString(), "33", ids, "");
                } else if (cbZfb.isChecked()) {
                    bottomSheetDialog.dismiss();
                    showLoadingDialog(getString(R.string.paying));
                    mPresenter.payZfb(memberId, "3", dialogMoney.getText().toString(), "33", ids, "");
                }
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    @Override
    public void getMemberContractSuccess(ContractMemberResponse response) {
        // A null reply leaves the price at 0 and the option list unchanged.
        if (response == null) {
            return;
        }
        price = StringUtils.toFloat(response.getPrice());
        priceText.setText(getString(R.string.price_of_vehicle) + response.getPrice() + getString(R.string.yuan_vehicle));
        // The list is cleared and refilled in place, so it stays the same instance the adapter was
        // built with.
        regulars.clear();
        if (response.getRegular() != null) {
            regulars.addAll(response.getRegular());
        }
        regularAdapter.refresh(regulars);
    }

    @Override
    public void submitCoopetionSuccess(SubmitCoopetionResponse response, String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
        // The refresh is posted as soon as the contract is created, before payment, so open
        // contract lists reload to include it.
        EventBus.getDefault().post(new RfreshAgreementList());
        // Without a reply body there are no ids or amount to pay, so no payment sheet is shown.
        if (response != null) {
            createPayDialog(response.getIds(), response.getMoney());
        }
    }

    @Override
    public void submitCoopetionFalied(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

    @Override
    public void payWxSuccess(WxResponse response) {
        dismissLoadingDialog();
        if (response == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(getString(R.string.wx_installed));
        }
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayid();
        req.packageValue = response.getPackageX();
        req.nonceStr = response.getNoncestr();
        req.timeStamp = response.getTimestamp();
        // extData goes out with the request, and the WeChat SDK returns it in the payment
        // response.
        req.extData = "coopertionPay";
        req.sign = response.getSign();
        api.sendReq(req);
    }

    @Override
    public void payWxFailed(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void payZfbSuccess(final ZfbResponse response) {
        dismissLoadingDialog();
        if (response == null) {
            return;
        }
        // The installed check runs before any work starts, so a missing Alipay app only shows a
        // toast.
        if (!MyUtil.checkAliPayInstalled(this)) {
            ToastUtil.showToast(getString(R.string.zfb_installed));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, so it runs on its own thread, and the result
                // is handled back on the UI thread.
                final Map<String, String> result = new PayTask(SignUpActivity.this).payV2(response.getContents(), true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Payment counts as successful only when the result status equals
                        // Constant.ALIPAY_CODE; then the lists refresh and the screen closes.
                        if (TextUtils.equals(new PayResult(result).getResultStatus(), Constant.ALIPAY_CODE)) {
                            ToastUtil.showToast(getString(R.string.pay_success));
                            EventBus.getDefault().post(new RfreshAgreementList());
                            finish();
                        } else {
                            ToastUtil.showToast(getString(R.string.pay_failed));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void payZfbFailed(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
