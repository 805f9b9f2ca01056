/*
 * Lists the member's deposit coupons and lets the user buy one through a bottom sheet that offers
 * WeChat Pay or Alipay. initView reads the launch extras, binds the adapter to couponList and asks
 * the presenter for coupons, which come back through DespoitCouponListSuccess or
 * DespoitCouponListFailed. Tapping a coupon opens createPayDialog, whose pay button calls wxPays
 * or alipays; each shows a loading dialog and calls the presenter. payWxSuccess and payZfbSuccess
 * then close that dialog and hand the server's order data to the matching payment SDK. The
 * isborrowCar and isDepositAuth extras decide where the screen goes after an Alipay success and
 * when back is pressed.
 */
package com.obranix.yixing.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.DespoitCouponAdapter;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.DespoitContract;
import com.obranix.yixing.presenter.DespoitPresenter;
import com.obranix.yixing.response.DespoitCouponListResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DespoitActivity extends BaseActivity<DespoitPresenter> implements DespoitContract.View, View.OnClickListener {

    ImageView back;
    TextView title;
    RecyclerView recyclerview;
    /**
     * Filled from the "isborrowCar" extra. When it is "1", a successful Alipay payment only
     * finishes this screen; any other value, including null, jumps to MainActivity through
     * JumpKillActivitys.
     */
    private String isborrowCar;
    private String vehicleAreaIds;
    /**
     * Filled from the "isDespoitBack" extra. When it is "1", back only finishes; otherwise back
     * opens MainActivity first.
     */
    private String isDepositAuth;

    /**
     * findViewById
     */
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        back.setOnClickListener(this);
    }

    private String settingId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_despoit;
    }

    @Override
    public void initView() {
        customInit(true);
        // With no extras, all four fields stay null, so back and an Alipay success both take their
        // non-"1" branch and navigate to MainActivity.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                settingId = bundle.getString("setting_id");
                isDepositAuth = bundle.getString("isDespoitBack");
                vehicleAreaIds = bundle.getString("vehicle_area_id");
                isborrowCar = bundle.getString("isborrowCar");
            }
        }
        title.setText(getString(R.string.deponsit_titles));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty final couponList; DespoitCouponListSuccess later swaps
        // in the server list with setNewData.
        couponAdapter = new DespoitCouponAdapter(couponList);
        recyclerview.setAdapter(couponAdapter);
        getCoupon();
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DespoitCouponListResponse item = (DespoitCouponListResponse) adapter.getItem(position);
                String currentMoney = item.sell_price;
                String couponType = item.type;
                String couponId = item.ids;//折扣券id
                // 券类型 "1" 对应支付类型 "2"，其余对应 "5"
                String type = couponType.equals("1") ? "2" : "5";
                createPayDialog(currentMoney, type, couponId);
            }
        });
    }

    /**
     * 获取折扣券
     */
    private void getCoupon() {
        // The member id is read from the shared-preferences helper under "member_id"; the
        // presenter answers through the two DespoitCouponList callbacks below.
        mPresenter.getDespoitCouponList(spUtils.getString("member_id"));
    }

    private DespoitCouponAdapter couponAdapter;
    private final List<DespoitCouponListResponse> couponList = new ArrayList<>();

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void DespoitCouponListSuccess(List<DespoitCouponListResponse> couponListResponse) {
        // A null response leaves the list as it was; an empty list shows the empty view instead of
        // rows.
        if (couponListResponse != null) {
            if (couponListResponse.size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                if (couponAdapter != null) {
                    couponAdapter.setNewData(couponListResponse);
                }
            } else {
                showListEmpty();
            }
        }
    }

    @Override
    public void DespoitCouponListFailed(int code) {
        // Only code 1001 switches to the empty view; any other failure code leaves the screen
        // unchanged.
        if (code == 1001) {
            showListEmpty();
        }
    }

    @Override
    public void payWxSuccess(WxResponse wxResponse) {
        // Closes the loading dialog that wxPays opened before the presenter call.
        dismissLoadingDialog();
        if (wxResponse != null) {
            try {
                IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true); // 初始化微信api
                // This check only shows a warning; the request below is still built and sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast(getString(R.string.wx_installed));
                }
                // Each PayReq field is copied from the server's prepay response. The signature
                // covers these values, so they are passed through unchanged.
                PayReq request = new PayReq();
                request.appId = wxResponse.getAppid();
                request.partnerId = wxResponse.getPartnerid();
                request.prepayId = wxResponse.getPrepayid();
                request.packageValue = wxResponse.getPackageX();
                request.nonceStr = wxResponse.getNoncestr();
                request.timeStamp = wxResponse.getTimestamp();
                request.extData = "DepositPay";// 区分支付类型
                request.sign = wxResponse.getSign();
                api.sendReq(request);// 发起微信支付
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
    public void payZfbSuccess(ZfbResponse zfbResponse) {
        dismissLoadingDialog();
        // As on the WeChat path, a missing Alipay app only triggers a toast and does not stop the
        // payment.
        boolean installed = MyUtil.checkAliPayInstalled(this);
        if (!installed) {
            ToastUtil.showToast(getString(R.string.zfb_installed));
        }
        if (zfbResponse != null) {
            try {
                // PayTask.payV2 blocks until the payment ends, so it runs on a new thread. The
                // result handling goes back to the UI thread because it shows toasts and finishes
                // the activity.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(DespoitActivity.this);
                            /**
                             * orderInfo 是服务器返回的已签名订单信息
                             */
                            String orderInfo = zfbResponse.getContents();
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(result);
                                    payResult.getResult();
                                    // 支付完后的状态码 == 9000，则代表支付成功
                                    String resultStatus = payResult.getResultStatus();
                                    if (TextUtils.equals(resultStatus, Constant.ALIPAY_CODE)) {
                                        // Posts the plain string "refresh_wallet_list" on the
                                        // default EventBus so any subscriber can reload wallet
                                        // data before this screen closes.
                                        EventBus.getDefault().post("refresh_wallet_list");
                                        ToastUtil.showToast(getString(R.string.pay_success));
                                        if ("1".equals(isborrowCar)) {
                                            finish();
                                        } else {
                                            JumpKillActivitys(MainActivity.class);
                                        }
                                    } else {
                                        ToastUtil.showToast(getString(R.string.pay_failed));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

    /**
     * 购买提醒
     */
    private void createPayDialog(String money, final String type, final String couponId) {
        // Both the rows and the checkboxes force a single choice. Pay sends the formatted amount
        // shown in showMoney, not the raw money argument. If neither box is checked, pay does
        // nothing and the sheet stays open.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pays, null);
        Button pay = (Button) view.findViewById(R.id.pay);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout zfb = (LinearLayout) view.findViewById(R.id.click_zfb);
        LinearLayout wx = (LinearLayout) view.findViewById(R.id.click_wx);
        final TextView showMoney = (TextView) view.findViewById(R.id.show_dialog_money);
        final CheckBox cb_zfb = (CheckBox) view.findViewById(R.id.cb_zfb);
        final CheckBox cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);
        // Float.parseFloat throws NumberFormatException if sell_price is null-free but not
        // numeric, and NullPointerException if it is null.
        showMoney.setText(MyUtil.formatBy2Float(Float.parseFloat(money), 2));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zfb.setChecked(true);
                cb_wx.setChecked(false);
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zfb.setChecked(false);
                cb_wx.setChecked(true);
            }
        });
        // A click on the already checked box keeps it checked instead of toggling it off, so a
        // selection can only move to the other method.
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
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat is tested first, but the listeners above never leave both boxes checked.
                if (cb_wx.isChecked()) {
                    bottomSheetDialog.dismiss();
                    wxPays(showMoney.getText().toString(), type, couponId);
                } else if (cb_zfb.isChecked()) {
                    bottomSheetDialog.dismiss();
                    alipays(showMoney.getText().toString(), type, couponId);
                }
            }
        });
        bottomSheetDialog.setContentView(view);
        // A touch outside does not close the sheet; only the close icon or a pay choice dismisses
        // it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if ("1".equals(isDepositAuth)) {
                    finish();
                } else {
                    // Opens MainActivity before finishing, so leaving this screen without the "1"
                    // flag always lands on the main screen.
                    JumpActivitys(MainActivity.class);
                    finish();
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private void wxPays(String money, String type, String couponId) {
        showLoadingDialog(getString(R.string.paying));
        // The area falls back to an empty string when SharedUtil holds none, so the presenter
        // never receives null for it.
        String area = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())) {
            area = SharedUtil.getArea();
        }
        // The second argument differs between the two channels: "2" here and "3" in alipays. The
        // presenter answers through payWxSuccess or payWxFailed.
        mPresenter.payWx(spUtils.getString("member_id"), "2", money, type, area, couponId);
    }

    /**
     * 支付宝支付
     */
    private void alipays(String money, String type, String couponId) {
        showLoadingDialog(getString(R.string.paying));
        String area = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())) {
            area = SharedUtil.getArea();
        }
        // The presenter answers through payZfbSuccess or payZfbFailed, both of which close the
        // loading dialog shown above.
        mPresenter.payZfb(spUtils.getString("member_id"), "3", money, type, area, couponId);
    }

    /**
     * This needs couponAdapter to exist. initView creates it before getCoupon can produce any
     * callback.
     */
    public void showListEmpty() {
        View view = showEmptyView();
        couponAdapter.setEmptyView(view);
    }
}
