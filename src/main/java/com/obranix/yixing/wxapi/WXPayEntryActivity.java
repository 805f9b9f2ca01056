package com.obranix.yixing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.PaySuccessActivity;
import com.obranix.yixing.event.OpenOrClose;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the result of a PayReq here. The PayReq's extData says what was paid, and a paid
 * result posts the event the paying screen waits for: "orderPay" (ride fare) ends the ride state
 * and opens PaySuccessActivity, "RechargePay"/"DepositPay" refresh the wallet, "ShopPay" reloads
 * the shop page. Violation and partner payments are shown again by their screens on return.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
        // An intent that carries no WeChat result leaves nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            if (resp.errCode == 0) {
                ToastUtil.showToast(getString(R.string.pay_success));
                String extData = ((PayResp) resp).extData;
                if ("orderPay".equals(extData)) {
                    EventBus.getDefault().post(new OpenOrClose(false));
                    EventBus.getDefault().post("fresh_car_list");
                    startActivity(new Intent(this, PaySuccessActivity.class));
                } else if ("RechargePay".equals(extData) || "DepositPay".equals(extData)) {
                    EventBus.getDefault().post("refresh_wallet_list");
                } else if ("ShopPay".equals(extData)) {
                    EventBus.getDefault().post("paymentsuccess");
                }
            } else if (resp.errCode == -2) {
                ToastUtil.showToast(getString(R.string.pay_cancel));
            } else {
                ToastUtil.showToast(getString(R.string.pay_failed));
            }
        }
        finish();
    }
}
