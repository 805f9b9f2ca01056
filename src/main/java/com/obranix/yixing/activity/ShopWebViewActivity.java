/*
 * Hosts the shop web page in a WebView and lets that page start a WeChat Pay or Alipay payment
 * through a JavaScript bridge named SHOPPAY. initView sets up the WebView, its error layout and a
 * client that records the host of each page as it starts. The pay and getTokenFailed bridge calls
 * act only while that host matches the host of Constant.SHOPURL. A pay call stores the page's
 * return URL and opens a bottom sheet where the user picks a method, and the choice goes to
 * ShopPresenter, whose success callbacks hand the order to the payment SDK. After a successful
 * payment the stored URL is loaded again, either from the Alipay result or from a paymentsuccess
 * EventBus event.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.ShopContract;
import com.obranix.yixing.presenter.ShopPresenter;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ShopWebViewActivity extends BaseActivity<ShopPresenter> implements ShopContract.View, View.OnClickListener{
    ImageView back;
    WebView webview;
    LinearLayout showWebviewLayout;
    /**
     * Return URL taken from the last pay call and loaded again once a payment succeeds; it stays
     * null until the page calls pay.
     */
    private String url;
    private LinearLayout control_error;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        webview = (WebView) findViewById(R.id.webview);
        showWebviewLayout = (LinearLayout) findViewById(R.id.show_webview_layout);
        back.setOnClickListener(this);
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy so that onShopPaymentEvent can reload the
        // page.
        EventBus.getDefault().register(this);
        customInit(true);
        WebSettings ws = webview.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);// 设置支持缩放
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        // The error layout holds its own title, back button and retry button, separate from the
        // top bar bound in findView.
        control_error = (LinearLayout) findViewById(R.id.ll_control_error);
        Button btnRetey = (Button) control_error.findViewById(R.id.online_error_btn_retry);
        TextView title = (TextView) control_error.findViewById(R.id.title);
        ImageView back = (ImageView) control_error.findViewById(R.id.back);
        title.setText("找不到网页");
        btnRetey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error layout before reloading; if the reload fails again, the
                // error callbacks show it once more.
                control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                webview.reload();
            }
        });
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The host is recorded as soon as a page starts, so isShopPage judges the page now
                // loading. A null url leaves the host null, which makes isShopPage return false.
                currentHost = url == null ? null : Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also runs after a failed load, so the isError flag set by
                // onReceivedError decides which layout is shown.
                if (isError == false) { //网页加载成功
                    isSuccess = true;

                    control_error.setVisibility(View.GONE);
                    showWebviewLayout.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.VISIBLE);
                } else { //网页加载出错

                    // The flag is reset here so the next load, such as a retry, starts clean;
                    // isSuccess is only written in this class, never read.
                    isError = false;

                    webview.setVisibility(View.GONE);
                    showWebviewLayout.setVisibility(View.GONE);
                    control_error.setVisibility(View.VISIBLE);
                }
            }
            //6.0以下执行
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the request-based overload below handles errors, so this
                // older callback leaves the layouts alone there and one failure is handled once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    /**
                     * 6.0及以上由 onReceivedError(WebView, WebResourceRequest, WebResourceError) 处理
                     */
                } else { //6.0以下执行
                    isError = true;
                    isSuccess = false;

                    webview.setVisibility(View.GONE);
                    showWebviewLayout.setVisibility(View.GONE);
                    control_error.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main document swaps in the error layout.
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                isSuccess = false;

                webview.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.GONE);
                control_error.setVisibility(View.VISIBLE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView instead of being handed to another app,
                // and onPageStarted then records the new host.
                view.loadUrl(url);
                return true;
            }
        });
        // The token is appended to Constant.SHOPURL as plain text, with no separator added here.
        webview.loadUrl(Constant.SHOPURL + SharedUtil.getToken());
        // Pages loaded here see a global SHOPPAY object with pay, close and getTokenFailed; close
        // is the only one not gated by isShopPage.
        webview.addJavascriptInterface(new JsInteration(), "SHOPPAY");
    }
    private boolean isError = false;
    private boolean isSuccess = false;
    /**
     * Written by the WebViewClient callbacks and read by the bridge methods, which run on another
     * thread; volatile makes the latest host visible there.
     */
    private volatile String currentHost;

    /**
     * Hosts are compared ignoring letter case, so the same host in different case matches, while a
     * different host or subdomain does not; the result is false if either host is null.
     */
    private boolean isShopPage() {
        String shopHost = Uri.parse(Constant.SHOPURL).getHost();
        String host = currentHost;
        return shopHost != null && host != null && shopHost.equalsIgnoreCase(host);
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.shop_webview;
    }

    class JsInteration{
        @JavascriptInterface
        public void pay(String json) throws Exception{
            if (!isShopPage()) {
                return;
            }
            // Malformed JSON throws a JSONException, which the throws clause lets escape from pay.
            // Missing keys come back as empty strings through optString, so a pay call without url
            // stores an empty string.
            JSONObject object = new JSONObject(json);
            if (object != null){
                final String order_id = object.optString("order_id");
                final String money = object.optString("money");
                // Stored before the dialog opens so it is ready when either payment path reloads
                // it.
                url = object.optString("url");
                // The bridge is called on the WebView's own thread; the pay sheet needs the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createPayDialog(order_id,money);
                    }
                });
            }
        }

        @JavascriptInterface
        public void close(){
            finish();
        }
        //获取TOKEN失败回调，直接退登，重新登录
        @JavascriptInterface
        public void getTokenFailed(String msg){
            if (!isShopPage()) {
                return;
            }
            ToastUtil.showToast(msg);
            // A token failure reported by the shop page logs the user out: stored values are
            // cleared and the login screen is opened.
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }
    @Override
    public void onClick(View v) {
        finish();
    }
    /**
     * Builds the bottom sheet where the user picks WeChat or Alipay for the order ids and sees the
     * amount.
     */
    private void createPayDialog(final String ids,String money) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pays, null);
        Button pay = (Button) view.findViewById(R.id.pay);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout clickZfb = (LinearLayout) view.findViewById(R.id.click_zfb);
        LinearLayout clickWx = (LinearLayout) view.findViewById(R.id.click_wx);
        final TextView dialogMoney = (TextView) view.findViewById(R.id.show_dialog_money);
        final CheckBox cbZfb = (CheckBox) view.findViewById(R.id.cb_zfb);
        final CheckBox cbWx = (CheckBox) view.findViewById(R.id.cb_wx);
        // money must parse as a float: a value of 12.5 is passed through MyUtil.formatBy2Float
        // with 2, while empty or non-numeric text throws. The pay button later sends this
        // displayed text, not the raw money.
        dialogMoney.setText(MyUtil.formatBy2Float(Float.parseFloat(money),2));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each row and each check box sets its own box and clears the other, so the two boxes act
        // as a single choice.
        clickZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
            }
        });
        clickWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(false);
                cbWx.setChecked(true);
            }
        });
        cbZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
            }
        });
        cbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(false);
                cbWx.setChecked(true);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat is tested first; if neither box is checked, the click does nothing and
                // the sheet stays open.
                if (cbWx.isChecked() == true){
                    dialog.dismiss();
                    wxPays(ids,dialogMoney.getText().toString());
                }else if (cbZfb.isChecked() == true){
                    dialog.dismiss();
                    alipays(ids,dialogMoney.getText().toString());
                }
            }
        });
        dialog.setContentView(view);
        // Touching outside the sheet does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
    /**
     * wxPays and alipays differ only in the second code and the presenter method. Both send the
     * stored member id, the displayed amount, an area that falls back to an empty string, and the
     * order id. The loading dialog stays up until the presenter calls back.
     */
    private void wxPays(String id,String money){
        showLoadingDialog(getString(R.string.paying));
        String area = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())){
            area = SharedUtil.getArea();
        }
        String mid = spUtils.getString("member_id");
        mPresenter.payWx(mid,"2",money,"51",area,id);
    }

    private void alipays(String id,String money){
        showLoadingDialog(getString(R.string.paying));
        String area = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())){
            area = SharedUtil.getArea();
        }
        String mid = spUtils.getString("member_id");
        mPresenter.payZfb(mid,"3",money,"51",area,id);
    }
    /**
     * Reloads the stored return URL when the string paymentsuccess is posted. The WeChat path has
     * no other way back to the page in this class, since payWxSuccess only sends the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopPaymentEvent(String event){
        if (TextUtils.equals(event,"paymentsuccess")){
            webview.loadUrl(url);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and leaves the screen only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Loading is stopped at once, but the WebView is destroyed three seconds later. The
        // delayed task rechecks the field and sets it to null afterwards, so destroy runs only
        // once.
        if (webview != null) {
            webview.clearCache(true);
            webview.stopLoading();
            webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webview != null) {
                        webview.destroy();
                        webview = null;
                    }
                }
            }, 3000);
        }
    }
    @Override
    public void payWxSuccess(WxResponse wxResponse) {
        dismissLoadingDialog();
        //微信支付
        if (wxResponse != null){
            try {
                // The install check only shows a toast; the request is still built and sent.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                if (!api.isWXAppInstalled()){
                    ToastUtil.showToast(getString(R.string.wx_installed));
                }
                // Every PayReq field comes from the server response except extData, which tags the
                // request as ShopPay.
                PayReq request = new PayReq();
                request.appId = wxResponse.getAppid();
                request.partnerId = wxResponse.getPartnerid();
                request.prepayId = wxResponse.getPrepayid();
                request.packageValue = wxResponse.getPackageX();
                request.nonceStr = wxResponse.getNoncestr();
                request.timeStamp = wxResponse.getTimestamp();
                request.extData = "ShopPay";
                request.sign = wxResponse.getSign();
                api.sendReq(request);
            }catch (Exception e){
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
    public void payZfbSuccess(final ZfbResponse zfbResponse) {
        dismissLoadingDialog();
        //支付宝支付
        if (!MyUtil.checkAliPayInstalled(this)){
            ToastUtil.showToast(getString(R.string.zfb_installed));
        }
        if (zfbResponse != null){
            try {
                // payV2 runs on its own thread, and its result is handed back to the UI thread
                // before any view or toast is touched.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayTask payTask = new PayTask(ShopWebViewActivity.this);
                            final Map<String,String> result = payTask.payV2(zfbResponse.getContents(),true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(result);
                                    /*  对于支付结果,请商户查询服务器端更新结果 */
                                    payResult.getResult();// 同步返回需要验证的信息
                                    String resultStatus = payResult.getResultStatus();
                                    // Only a status equal to Constant.ALIPAY_CODE counts as paid
                                    // and reloads the return URL; any other status shows the
                                    // failure toast.
                                    if (TextUtils.equals(resultStatus,Constant.ALIPAY_CODE)){
                                        ToastUtil.showToast(getString(R.string.pay_success));
                                        webview.loadUrl(url);
                                    }else {
                                        ToastUtil.showToast(getString(R.string.pay_failed));
                                    }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payZfbFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }
}
