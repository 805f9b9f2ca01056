/*
 * Receives WeChat's callbacks. onCreate and onNewIntent pass the intent to the WeChat API, which
 * calls onReq or onResp, and every path finishes the activity. Only SendAuth responses act:
 * errCode 0 posts the auth code on the default EventBus, -2 (user cancel) shows a cancel toast,
 * and any other code shows a failure toast.
 */
package com.obranix.yixing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.event.WxCode;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the result of a SendAuth request here (WithDrawPutForwardActivity's withdrawal
 * to WeChat): an authorised request posts its code as a WxCode event.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final true makes the API check the WeChat app's signature.
        api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
        // An intent that carries no WeChat result leaves nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent delivered to this reused instance.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled here; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WxCode(((SendAuth.Resp) resp).code));
            } else if (resp.errCode == -2) {
                ToastUtil.showToast(getString(R.string.wx_auth_cancel));
            } else {
                ToastUtil.showToast(getString(R.string.wx_auth_failed));
            }
        }
        // Finishes for every response, including types other than SendAuth.
        finish();
    }
}
