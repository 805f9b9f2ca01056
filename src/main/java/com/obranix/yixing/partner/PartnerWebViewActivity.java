/*
 * Hosts the partner plan web page in a WebView, with a progress bar, an error panel with a retry
 * button, and a button that opens CooperationActivity. initView posts the WebView setup, which
 * loads the page and installs a WebViewClient and a WebChromeClient. The client callbacks share
 * the isError and isSuccess flags to choose between showing the page and showing the error panel.
 * The back key walks the WebView history before leaving, the WebView follows the activity's resume
 * and pause, and onDestroy stops it and destroys it three seconds later.
 */
package com.obranix.yixing.partner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;

public class PartnerWebViewActivity extends BaseActivity implements View.OnClickListener {

    ProgressBar mProgressBar;
    WebView webview;
    LinearLayout showWebviewLayout;
    /**
     * Becomes true when a load finishes without an error, and false when a main-frame error is
     * reported.
     */
    private boolean isSuccess = false;
    /**
     * Set by an error callback and consumed by the next onPageFinished, which resets it so that a
     * later load starts clean.
     */
    private boolean isError = false;
    private ImageView back;
    private TextView title;
    private LinearLayout ll_control_error;
    private Button coption;

    @Override
    protected void findView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        coption = (Button) findViewById(R.id.coption);
        webview = (WebView) findViewById(R.id.webview);
        mProgressBar=(ProgressBar)findViewById(R.id.act_progressbar);
        showWebviewLayout=(LinearLayout) findViewById(R.id.show_webview_layout);

        back.setOnClickListener(this);
        coption.setOnClickListener(this);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {

        title.setText(getString(R.string.partner_plan));
        // The Runnable runs after initView returns, so ll_control_error, which is assigned further
        // down, is already set when any client callback uses it.
        webview.post(new Runnable() {
            @Override
            public void run() {

                webview.loadUrl("http://webhost.example/partner/");
                WebSettings mWebSettings= webview.getSettings();
                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setUseWideViewPort(true);
                mWebSettings.setLoadWithOverviewMode(true);
                mWebSettings.setAppCacheEnabled(false);
                mWebSettings.setSupportZoom(true);
                // 设置出现缩放工具
                mWebSettings.setBuiltInZoomControls(true);
                mWebSettings.setDisplayZoomControls(false);
                mWebSettings.setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21, HTTP sub-resources on an HTTPS page are blocked.
                    mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                webview.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        //当 是否成功为false 且不是 访问网络失败
                        if (isError == false) {
                            isSuccess = true;
                            //隐藏加载失败页面
                            ll_control_error.setVisibility(View.GONE);
                            showWebviewLayout.setVisibility(View.VISIBLE);
                            webview.setVisibility(View.VISIBLE);
                        } else {
                            isError = false;
                            webview.setVisibility(View.GONE);
                            showWebviewLayout.setVisibility(View.GONE);
                            ll_control_error.setVisibility(View.VISIBLE);
                        }
                    }

                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { //处理低版本错误页面不展示的问题
                            return;
                        }

                        isError = true;
                        isSuccess = false;
                        webview.setVisibility(View.GONE);
                        showWebviewLayout.setVisibility(View.GONE);
                        ll_control_error.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // A failed image or script of a loaded page leaves the page shown.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        isError = true;
                        isSuccess = false;
                        webview.setVisibility(View.GONE);
                        showWebviewLayout.setVisibility(View.GONE);
                        ll_control_error.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        //用webview打开网页
                        view.loadUrl(url);
                        return true;
                    }
                });

                webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(newProgress);
                        }

                    }
                });

            }
        });


        //  网络请求错误页面的处理  start
        ll_control_error = (LinearLayout) findViewById(R.id.ll_control_error);
        // The error panel has its own title view, separate from the title field set above.
        Button  online_error_btn_retry = (Button) ll_control_error.findViewById(R.id.online_error_btn_retry);
        TextView  title = (TextView) ll_control_error.findViewById(R.id.title);
        title.setText("找不到网页");
        online_error_btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_control_error.setVisibility(View.GONE);
                // Retry shows the container again, but the WebView itself becomes visible only
                // when onPageFinished sees no error.
                showWebviewLayout.setVisibility(View.VISIBLE);
                //重新加载
                webview.reload();
            }
        });
        //  网络请求错误页面的处理  end


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the page history first; only when there is no history does the
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (webview !=null){
            // Forwarding the lifecycle lets the WebView pause and resume its own work together
            // with the activity.
            webview.onResume();
        }

    }

    @Override
    protected void onPause(){
        super.onPause();
        if (webview !=null){
            webview.onPause();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.coption://合作申请
                startActivity(new Intent(this,CooperationActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview !=null){
            // The cache is cleared and loading stopped at once, while destroy waits 3000 ms on the
            // WebView's queue. The null check inside the Runnable skips the work if the field has
            // already been cleared.
            webview.clearCache(true);
            webview.stopLoading();
            webview.postDelayed(new Runnable(){
                @Override
                public void run() {
                    //延迟销毁WebView
                    if (webview != null) {
                        webview.destroy();
                        webview = null;
                    }
                }
            },3000);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.partner_webview;
    }

}
