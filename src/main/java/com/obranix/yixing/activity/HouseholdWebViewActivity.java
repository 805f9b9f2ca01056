/*
 * Shows a web page in a WebView, loaded from Constant.HOMEURL with the stored token appended, with
 * JavaScript and DOM storage on and a bridge named "house" that the page can call. A WebViewClient
 * switches between the page layout and an error layout. A main-frame load error sets isError and
 * shows the error layout, and onPageFinished reads and resets that flag before choosing which
 * layout to show. The retry button hides the error layout and reloads. Back navigation walks the
 * page history before closing, and the WebView is stopped and later destroyed when the screen
 * goes.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.util.SharedUtil;

import org.json.JSONObject;

/**
 * 房啊webview
 */
public class HouseholdWebViewActivity extends BaseActivity {
    private WebView webview;
    private ImageView back;
    private TextView title;
    private LinearLayout control_error;
    private boolean isSuccess = false;
    /**
     * Set by a main-frame error and cleared again in onPageFinished, so each load starts without
     * an earlier failure.
     */
    private boolean isError = false;
    /**
     * Filled from the url field of the page's pay call.
     */
    private String url;
    LinearLayout showWebviewLayout;
    ProgressBar mProgressBar;

    @Override
    protected void findView() {
        showWebviewLayout = (LinearLayout) findViewById(R.id.show_webview_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.act_progressbar);
        webview = findViewById(R.id.webview);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        customInit(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        control_error = (LinearLayout) findViewById(R.id.ll_control_error);
        Button tryAgain = (Button) control_error.findViewById(R.id.online_error_btn_retry);
        TextView online_error_tv_titlelayout_control = (TextView) control_error.findViewById(R.id.title);
        ImageView back_control = (ImageView) control_error.findViewById(R.id.back);
        // The error layout carries its own title and back button, so the screen can still be left
        // while the page layout is hidden.
        online_error_tv_titlelayout_control.setText("找不到网页");
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error layout is hidden before reloading; if the reload fails again, the
                // error callbacks show it again.
                control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                webview.reload();
            }
        });
        back_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also runs after a failed load. The flag tells the two cases apart
                // and is reset so that a later successful load shows the page. The progress bar is
                // hidden in both cases.
                if (!isError) {
                    isSuccess = true;
                    control_error.setVisibility(View.GONE);
                    showWebviewLayout.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.VISIBLE);

                } else {
                    isError = false;
                    webview.setVisibility(View.GONE);
                    showWebviewLayout.setVisibility(View.GONE);
                    control_error.setVisibility(View.VISIBLE);
                }
                mProgressBar.setVisibility(View.GONE);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 this older callback returns at once and failures are handled by the
                // request-based overload below; only older releases mark the page as failed here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                isError = true;
                isSuccess = false;
                webview.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.GONE);
                control_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main document count; a failed image or script inside the
                // page keeps the page visible.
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
                // Every link is loaded in this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }
        });

        // The token is appended directly to the base address, with no separator added here.
        webview.loadUrl(Constant.HOMEURL + SharedUtil.getToken() );
        // The page reaches the JsInteration methods as house.pay(json) and house.close().
        webview.addJavascriptInterface(new JsInteration(), "house");

    }

    /**
     * APP与H5的交互
     */
    class JsInteration {

        /**
         * @param json 为获取json字符串
         * @throws Exception
         */
        @JavascriptInterface
        public void pay(String json) throws Exception {
            // Text that is not a JSON object makes this constructor throw a JSONException, which
            // leaves the method; missing keys come back from optString as empty strings.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                String order_id = jsonObject.optString("order_id");
                String money = jsonObject.optString("money");
                url = jsonObject.optString("url");
            }
        }

        @JavascriptInterface
        public void close() {
            // Lets the page close this screen.
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.home_webview;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            // The WebView pauses and resumes together with the screen.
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
        // The back key goes back in page history while there is one; otherwise it gets the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {   //表示按返回键 时的操作
            webview.goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The same rule applies to the back button: earlier page first, then close.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // The cache, including disk files, is cleared and loading is stopped at once; the
            // WebView itself is destroyed 3000 ms later by a task posted to it, and set to null
            // there.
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
}
