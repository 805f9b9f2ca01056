/*
 * Shows a server coupon page for the stored member in a WebView and switches to an error panel
 * when the main page fails to load. initView queues the WebView setup and load with post, so they
 * run on a later pass of the main thread. It also wires the error panel's retry and back buttons.
 * The isError flag links the two client callbacks: onReceivedError sets it and shows the panel,
 * and onPageFinished then clears it while keeping the panel up. Back navigation walks the WebView
 * history before closing, and onDestroy stops loading and destroys the WebView three seconds
 * later.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.util.Url;

public class CouponWebviewActicity extends BaseActivity{
    ImageView back;
    private ImageView rightImg;
    TextView title,topRight;
    WebView couponWebview;
    private Button onlineErrorBtnRetry;
    private LinearLayout llControlError,ll_control_error,showWebviewLayout;
    private boolean isSuccess = false;
    /**
     * Set by the error callbacks, then read and reset by onPageFinished.
     */
    private boolean isError = false;
    @Override
    protected void findView() {
        showWebviewLayout = (LinearLayout)findViewById(R.id.show_webview_layout);
        back = (ImageView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        couponWebview = (WebView)findViewById(R.id.webview);
        back = (ImageView)findViewById(R.id.back);
        onlineErrorBtnRetry = (Button)findViewById(R.id.online_error_btn_retry);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponWebview.canGoBack()){
                    couponWebview.goBack();
                }else{
                    onBackPressed();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        customInit(true);
        couponWebview.post(new Runnable() {
            @Override
            public void run() {
                // The member id from spUtils is appended to the query string as is, without
                // encoding.
                String url = Url.BASE_URL+ "/index.php/Coupon/member?member_id=" + spUtils.getString("member_id");

                couponWebview.loadUrl(url);

                WebSettings webSettings = couponWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);

                webSettings.setAppCacheEnabled(false);
                // 设置支持缩放
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                //开启DOMStorage
                webSettings.setDomStorageEnabled(true);

                // Mixed-content mode exists only from API 21, so it is set only on those versions.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // The chrome client keeps the top-bar title in step with the page title; the view
                // client chooses between showing the page and the error panel.
                couponWebview.setWebChromeClient(new couponChromeClient());

                couponWebview.setWebViewClient(new couponWebViewClient());
            }
        });
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                couponWebview.removeView(couponWebview);
            }
        });
        // The error panel reuses the ids title and back, so those views are looked up inside the
        // panel rather than through the activity.
        ll_control_error = (LinearLayout) findViewById(R.id.ll_control_error);
        Button retry = (Button) ll_control_error.findViewById(R.id.online_error_btn_retry);
        TextView error_title = (TextView) ll_control_error.findViewById(R.id.title);
        ImageView error_back = (ImageView) ll_control_error.findViewById(R.id.back);
        error_title.setText("找不到网页");
        // Retry hides the panel, shows the page container and reloads; onPageFinished then decides
        // again which view stays visible.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                couponWebview.reload();
            }
        });
        error_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(couponWebview != null)
        {
            couponWebview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(couponWebview != null)
        {
            couponWebview.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if(couponWebview.canGoBack()) {
            couponWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is page history the back key is consumed to go back a page. Otherwise
        // onBackPressed finishes the activity and the event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK && couponWebview.canGoBack()){ //表示按返回键
            couponWebview.goBack(); //后退
            return true; //已处理
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared and loading stopped at once. destroy runs 3000 ms later through
        // postDelayed, and the runnable checks for null before destroying.
        if (couponWebview != null){
            couponWebview.clearCache(true);
            couponWebview.stopLoading();
            couponWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (couponWebview != null){
                        couponWebview.destroy();
                        couponWebview = null;
                    }

                }
            },3000);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.webview;
    }

    @Override
    public void initInjector() {

    }
    class couponChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Skips the title update when the page gives no title or the activity is already
            // finishing.
            if (title != null && !isFinishing()){
                CouponWebviewActicity.this.title.setText(title);
            }
        }
    }
    class couponWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: the main frame fails, so onReceivedError sets isError and shows the panel.
            // onPageFinished then sees true, resets the flag and keeps the panel. A later
            // successful reload sees false and shows the page.
            if (!isError) {
                isSuccess = true;
                ll_control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                couponWebview.setVisibility(View.VISIBLE);
            } else {
                isError = false;
                couponWebview.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.GONE);
                ll_control_error.setVisibility(View.VISIBLE);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On API 23 and above this older callback returns at once, so those devices go through
            // the WebResourceRequest overload.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
            // Failures of images, scripts and other subresources are ignored, so only a failed
            // main page shows the panel.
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

            // Every link is loaded in this same WebView; returning true tells the WebView that the
            // app has handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }
}
