/*
 * Shows a web page listing coupons, lets the user buy the coupon they open, and pays for it
 * through WeChat or Alipay. The coupon page's link is loaded inside the same WebView, and the
 * coupon_id and money are read from its query into couponId and money. The buy button then opens a
 * bottom-sheet dialog where the user chooses the payment channel. The presenter sends the order
 * and calls back payWxSuccess, payZfbSuccess or their Failed forms, which hand the signed order to
 * the payment SDK. The isError flag links the error callbacks to onPageFinished, so a failed load
 * shows the error layout instead of the page.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.WebViewCouponContract;
import com.obranix.yixing.presenter.WebviewButCouponPresenter;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.util.Url;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebviewBuyCouponActivity extends BaseActivity<WebviewButCouponPresenter> implements WebViewCouponContract.View,View.OnClickListener {
    /**
     * Set by either onReceivedError overload before the page finishes, and read and reset by
     * onPageFinished.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    private LinearLayout ll_control_error;
    WebView couponWebview;
    private ImageView back;
    TextView title;
    Button buyCouponBtn;
    ProgressBar mProgressBar;
    LinearLayout showWebviewLayout;

    /**
     * Both are filled only by shouldOverrideUrlLoading from a clicked link. While either is empty,
     * the buy button opens no dialog.
     */
    private String couponId;
    private String money;
    //填充在弹窗中的充值金额
    protected TextView showMoney;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        couponWebview = (WebView) findViewById(R.id.webview);
        buyCouponBtn = (Button) findViewById(R.id.buy_coupon_btn);
        mProgressBar = (ProgressBar) findViewById(R.id.act_progressbar);
        showWebviewLayout = (LinearLayout) findViewById(R.id.show_webview_layout);
        back.setOnClickListener(this);
        buyCouponBtn.setOnClickListener(this);
    }
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void initView() {
        title.setText(getString(R.string.active_list));
        customInit(true);
        buyCouponBtn.setVisibility(View.GONE);
        // Posted to the WebView, so the page loads and the settings are applied after the view has
        // been laid out. A missing area falls back to "0" and a missing member id to an empty
        // value in the query.
        couponWebview.post(new Runnable() {
            @Override
            public void run() {
                String areaId = "0";
                String memberId = "";
                if (!StringUtils.isEmpty(SharedUtil.getArea())) {
                    areaId = SharedUtil.getArea();
                }
                if (!StringUtils.isEmpty(spUtils.getString("member_id"))) {
                    memberId = spUtils.getString("member_id");
                }
                //加载卡券列表页
                couponWebview.loadUrl(Url.BASE_URL + "/index.php/Coupon/index?member_id=" + memberId + "&area_id=" + areaId);

                WebSettings settings = couponWebview.getSettings();
                settings.setJavaScriptEnabled(true);                    /**设置使支持javascript脚本*/
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setAppCacheEnabled(false);
                settings.setSupportZoom(true);                          /** 设置出现缩放工具 */
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                settings.setDomStorageEnabled(true);
                // The mixed-content setting exists from Lollipop on, so older devices keep the
                // WebView default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // Without this client, link clicks would not reach shouldOverrideUrlLoading, and
                // errors would not switch to the error layout.
                couponWebview.setWebViewClient(new AreaWebClient());
            }
        });
        new Handler().post(new Runnable()
        {
            @Override
            public void run() {
                couponWebview.removeView(couponWebview);
            }
        });

        ll_control_error = (LinearLayout)findViewById(R.id.ll_control_error);
        Button btn = (Button) ll_control_error.findViewById(R.id.online_error_btn_retry);
        TextView title = (TextView) ll_control_error.findViewById(R.id.title);
        ImageView backBtn = (ImageView) ll_control_error.findViewById(R.id.back);
        title.setText("找不到网页");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hides the error layout before reloading. If the reload fails again, the error callbacks
        // show it again.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                couponWebview.reload();
            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Going back in the WebView returns to the list page, so the buy button and title
                // go back to their list state. With no history left, the activity closes.
                if(couponWebview.canGoBack()){
                    couponWebview.goBack();
                    buyCouponBtn.setVisibility(View.GONE);
                    title.setText(getString(R.string.active_list));
                }else {
                    finish();
                }
                break;
            case R.id.buy_coupon_btn:
                // Without a stored "card" value, the user is sent to AuthActivity with isBackAuth
                // "1" and no dialog opens. Otherwise money and couponId must both be present.
                if(StringUtils.isEmpty(spUtils.getString("card"))){
                    Intent goAuth = new Intent(WebviewBuyCouponActivity.this,AuthActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isBackAuth","1");
                    goAuth.putExtras(bundle);
                    startActivity(goAuth);
                }else if (!StringUtils.isEmpty(money) && !StringUtils.isEmpty(couponId)) {
                    // A page link without coupon_id and money has nothing to pay.
                    createPayDialog(money,couponId);
                }
                break;
        }
    }

    /**
     * Drives the error and success layouts and turns every followed link into a coupon-detail
     * view.
     */
    class AreaWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //加载成功，进度条消失
            if (mProgressBar!=null){
                mProgressBar.setVisibility(View.GONE);
            }
            //如果没有断网
            if (!isError){
                // No error was flagged during this load, so the page is shown.
                isSuccess = true;
                ll_control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                couponWebview.setVisibility(View.VISIBLE);
            }else { //如果断网了
                // An error was flagged, so the error layout stays. isError is cleared so that a
                // retry that succeeds shows the page again.
                isError = false;
                couponWebview.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.GONE);
                ll_control_error.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From M on, the request-based overload below handles errors, and the base class calls
            // this one from it. Returning here keeps a failed load from being handled twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            isError = true;
            isSuccess = false;
            couponWebview.setVisibility(View.GONE);
            showWebviewLayout.setVisibility(View.GONE);
            ll_control_error.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed sub-resources such as images do not replace the page with the error layout.
            // Only a failed main document does.
            if (!request.isForMainFrame()) {
                return;
            }
            isError = true;
            isSuccess = false;
            couponWebview.setVisibility(View.GONE);
            showWebviewLayout.setVisibility(View.GONE);
            ll_control_error.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link is loaded here, and true is returned so the WebView does not load it a
            // second time. Every followed link is treated as a coupon detail page.
            view.loadUrl(url);
            buyCouponBtn.setVisibility(View.VISIBLE);
            title.setText("卡券详情");
            Uri uri = Uri.parse(url);
            //截取uri中的参数
            String query = uri.getEncodedQuery();
            // Links without a query leave couponId and money as they were.
            if (!TextUtils.isEmpty(query)){
                try {
                    //转码后通过？分割成两个参数，取第一个参数？前面的部分转成String类型
                    String params = URLDecoder.decode(query.split("\\?")[0],"utf-8");
                    //通过&分割
                    String[]pairs = params.split("&");
                    // Example: the query "member_id=1&area_id=0&coupon_id=12&money=30" gives
                    // pairs[2]="coupon_id=12" and pairs[3]="money=30", so couponId="12" and
                    // money="30". The fields must be third and fourth, in that order.
                    couponId = pairs[2].split("coupon_id=")[1];
                    money = pairs[3].split("money=")[1];
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    // This is thrown when there are fewer than four pairs, or when a pair lacks
                    // its key or its value. The fields keep their earlier values.
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**********************支付功能*************************/

    @SuppressLint("InflateParams")
    private void createPayDialog(String money,String couponId){
        // Builds the payment sheet each time it is called. The cancel-on-outside setting below
        // means the sheet closes only through close or pay.
        final BottomSheetDialog payDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pays, null);
        Button pay = (Button) view.findViewById(R.id.pay);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout clickZfb = (LinearLayout) view.findViewById(R.id.click_zfb);
        LinearLayout clickWx = (LinearLayout) view.findViewById(R.id.click_wx);
        showMoney = (TextView) view.findViewById(R.id.show_dialog_money);
        final CheckBox cbZfb = (CheckBox) view.findViewById(R.id.cb_zfb);
        final CheckBox cbWx = (CheckBox) view.findViewById(R.id.cb_wx);
        // Float.parseFloat throws NumberFormatException if money is not numeric. The amount sent
        // on to payment is this formatted text, not the raw money.
        showMoney.setText(MyUtil.formatBy2Float(Float.parseFloat(money),2));

        //支付宝选择框的点击事件
        clickZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
            }
        });
        //微信选择框的点击事件
        clickWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(false);
                cbWx.setChecked(true);
            }
        });
        //支付宝的checkbox选中与否
        cbZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on a CheckBox toggles it first, so setting it back to checked makes
                // tapping a checked box keep it checked. The two boxes act as a single choice.
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
            }
        });
        //微信的checkbox选中与否
        cbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbZfb.setChecked(false);
                cbWx.setChecked(true);
            }
        });

        //关闭弹窗，不进行支付
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });
        //确定支付
        pay.setOnClickListener(new View.OnClickListener() {
            // WeChat is tried first. If neither box is checked, nothing happens and the sheet
            // stays open.
            @Override
            public void onClick(View view) {
                //如果微信选中
                if (cbWx.isChecked()){
                    payDialog.dismiss();
                    wxPays(showMoney.getText().toString(),couponId);
                }else if (cbZfb.isChecked()){
                    payDialog.dismiss();
                    zfbPays(showMoney.getText().toString(),couponId);
                }
            }
        });

        payDialog.setContentView(view);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.show();
    }

    /************************调支付接口**************************/
    //微信
    private void wxPays(String money,String couponId){
        // Unlike the page URL, an unset area is sent as an empty value here. The result arrives in
        // payWxSuccess or payWxFailed.
        String areaId = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())){
            areaId = SharedUtil.getArea();
        }
        mPresenter.payWx(
                spUtils.getString("member_id"),
                "2",
                money,
                "5",
                areaId,
                couponId);
    }

    //支付宝
    private void zfbPays(String money,String couponId){
        // Same request as wxPays, apart from the type code. The result arrives in payZfbSuccess or
        // payZfbFailed.
        String areaId = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())){
            areaId = SharedUtil.getArea();
        }
        mPresenter.payZfb(
                spUtils.getString("member_id"),
                "3",
                money,
                "5",
                areaId,
                couponId);
    }

    @Override
    public void payWxSuccess(WxResponse wxResponse) {
        dismissLoadingDialog();
        if (wxResponse != null) {
            try {
                // If WeChat is not installed, a toast is shown, but the request below is still
                // built and sent.
                final IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
                boolean isPaySupported = api.isWXAppInstalled();
                if (!isPaySupported) {
                    ToastUtil.showToast(getString(R.string.wx_installed));
                }
                // Every signing field is copied from the server response. extData is a fixed tag
                // that comes back with the payment result.
                PayReq payReq = new PayReq();
                payReq.appId = wxResponse.getAppid();
                payReq.partnerId = wxResponse.getPartnerid();
                payReq.prepayId = wxResponse.getPrepayid();
                payReq.packageValue = wxResponse.getPackageX();
                payReq.nonceStr = wxResponse.getNoncestr();
                payReq.timeStamp = wxResponse.getTimestamp();
                payReq.extData = "RechargePay";
                payReq.sign = wxResponse.getSign();
                api.sendReq(payReq);          //去支付操作
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payWxFailed(String errorMsgs) {
        dismissLoadingDialog();
        ToastUtil.showToast(errorMsgs);
    }

    @Override
    public void payZfbSuccess(final ZfbResponse zfbResponse) {
        dismissLoadingDialog();
        if (!MyUtil.checkAliPayInstalled(this)) {
            ToastUtil.showToast(getString(R.string.zfb_installed));
        }
        if (zfbResponse != null) {
            try {
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The
                // result is handled back on the UI thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        try {
                            PayTask alipay = new PayTask(WebviewBuyCouponActivity.this);
                            // 调用支付接口，获取支付结果
                            final Map<String, String> resultMap = alipay.payV2(zfbResponse.getContents(), true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(resultMap);
                                    payResult.getResult();
                                    String resultStatus = payResult.getResultStatus();
                                    // Only a status equal to Constant.ALIPAY_CODE counts as paid.
                                    // On success, the "refresh_wallet_list" event is posted before
                                    // the activity closes.
                                    if (Constant.ALIPAY_CODE.equals(resultStatus)) {
                                        ToastUtil.showToast(WebviewBuyCouponActivity.this.getString(R.string.pay_success));
                                        //发消息进入钱包页面，并刷新数据
                                        EventBus.getDefault().post("refresh_wallet_list");
                                        finish();
                                    } else {
                                        ToastUtil.showToast(WebviewBuyCouponActivity.this.getString(R.string.pay_failed));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payZfbFailed(String errorMsgs) {
        dismissLoadingDialog();
        ToastUtil.showToast(errorMsgs);
    }

    //实体返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history, giving the same list-state reset as
        // the toolbar back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && couponWebview.canGoBack()) {
            buyCouponBtn.setVisibility(View.GONE);
            couponWebview.goBack();//goBack()表示返回WebView的上一页面
            title.setText(getString(R.string.active_list));
            return true;
        }
        // With no WebView history left, onBackPressed finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    //返回键
    @Override
    public void onBackPressed() {
        if (couponWebview.canGoBack()) {
            couponWebview.goBack();
            buyCouponBtn.setVisibility(View.GONE);
            title.setText(getString(R.string.active_list));
        } else {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards activity pause and resume to the WebView so that its page work pauses with the
        // screen.
        if (couponWebview != null){
            couponWebview.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (couponWebview != null){
            couponWebview.onPause();
        }
    }

    //在activity的onDestroy函数中调用WebView的destory函数
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and stopped first. Removing it from its parent and destroying it
        // happen in a later message on the main looper.
        EventBus.getDefault().unregister(this);
        couponWebview.clearHistory();
        couponWebview.removeAllViews();
        couponWebview.stopLoading();
        new Handler().post(new Runnable()
        {
            @Override
            public void run() {
                ((ViewGroup)couponWebview.getParent()).removeView(couponWebview);
                couponWebview.destroy();
            }
        });
    }

    @Override
    public int getContentViewId() {
        // Layout that findView expects to hold the back, title, webview, buy button, progress bar
        // and error views.
        return R.layout.buy_coupon_webview;
    }
}
