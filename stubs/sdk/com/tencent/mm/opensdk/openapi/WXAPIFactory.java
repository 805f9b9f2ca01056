package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.MessageDigest;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it (billing and sign-in
 * services). sendReq answers the way WeChat does, by starting the app's callback activity with the
 * response in the extras (BaseResp.toBundle):
 * a PayReq never pays: PayResp errCode -2 (cancelled) with the request's prepayId and extData, to
 * PACKAGE.wxapi.WXPayEntryActivity; a SendAuth.Req is granted: SendAuth.Resp errCode 0, state
 * echoed and code = MD5 hex of appId|scope|state, to PACKAGE.wxapi.WXEntryActivity. Requests that
 * fail checkArgs are refused (false, nothing sent). handleIntent rebuilds the response and hands
 * it to the handler's onResp.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored in this stub; in the WeChat SDK it makes the API check the
     * signature of the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            // Any non-empty id is accepted without contacting WeChat, unlike the SDK, which
            // registers the app with the installed WeChat.
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Fixed true in this stub whether or not WeChat is on the device; the SDK's method
            // reports whether it is installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                return false;
            }
            BaseResp resp;
            String activity;
            if (req instanceof PayReq) {
                PayReq pay = (PayReq) req;
                PayResp payResp = new PayResp();
                payResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                payResp.errStr = "用户取消";
                payResp.prepayId = pay.prepayId;
                payResp.extData = pay.extData;
                resp = payResp;
                activity = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.errCode = BaseResp.ErrCode.ERR_OK;
                authResp.state = auth.state;
                authResp.code = md5((appId == null ? "" : appId) + "|" + auth.scope + "|" + (auth.state == null ? "" : auth.state));
                authResp.lang = "zh_CN";
                authResp.country = "CN";
                resp = authResp;
                activity = ".wxapi.WXEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            resp.openId = req.openId;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Only responses are handled, so the handler's onReq is never called here, whereas the
            // SDK also passes requests coming from WeChat to onReq.
            if (extras == null || !extras.containsKey(BaseResp.KEY_COMMAND_TYPE) || handler == null) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt(BaseResp.KEY_COMMAND_TYPE)) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
