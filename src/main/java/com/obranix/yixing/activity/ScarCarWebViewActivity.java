/*
 * Opens a web page for the scanned device and turns the link the page navigates to into a
 * ScanInfoActivity launch. initView reads the extras and installs AreaWebClient, then a posted
 * task wires the error layout and loads Constant.unlockhtml plus the device number. AreaWebClient
 * takes over every navigation: it pulls the number parameter, passes it on with the stored lat and
 * lng, and finishes this screen. The lifecycle overrides forward resume and pause to the WebView
 * and destroy it after a delay.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ScarCarWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageView back;
    /**
     * 标题
     */
    private TextView title;
    private WebView webview;
    /**
     * 设备号
     */
    private String devicenumbers;
    private String isRomotes;
    private String vehicleStatus;
    /**
     * id
     */
    private String vehicle_ids;
    /**
     * 0.0 when the intent had no extras; they are passed on when a link is parsed.
     */
    private double lat;
    private double lng;
    /**
     * Assigned only inside the posted task in initView, so it is null until that task has run.
     */
    private LinearLayout ll_control_error;
    private LinearLayout showWebviewLayout;

    private boolean isSuccess = false;
    private boolean isError = false;


    @Override
    public int getContentViewId() {
        return R.layout.webview;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        webview = (WebView) findViewById(R.id.webview);
        showWebviewLayout = (LinearLayout) findViewById(R.id.show_webview_layout);

        back.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        customInit(true);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                devicenumbers = getIntent().getStringExtra("devicenumber");
                isRomotes = getIntent().getStringExtra("isRomote");
                vehicleStatus = getIntent().getStringExtra("vehicle_status");
                lat = bundle.getDouble("lat");
                lng = bundle.getDouble("lng");
            }
        }
        title.setText(getString(R.string.usecar_tips));

        // Runs after the current message, so the layout exists when the error views are looked up.
        // setWebViewClient below runs first, so AreaWebClient is in place before loadUrl.
        webview.post(new Runnable() {
            @Override
            public void run() {
                ll_control_error = (LinearLayout) findViewById(R.id.ll_control_error);
                Button btn_retry = (Button) ll_control_error.findViewById(R.id.online_error_btn_retry);
                TextView tv_title = (TextView) ll_control_error.findViewById(R.id.title);
                ImageView iv_back = (ImageView) ll_control_error.findViewById(R.id.back);
                tv_title.setText("找不到网页");
                btn_retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry hides the error layout, shows the web layout again and reloads the
                        // current page.
                        ll_control_error.setVisibility(View.GONE);
                        showWebviewLayout.setVisibility(View.VISIBLE);
                        webview.reload();
                    }
                });
                iv_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The device number is appended as-is; a missing extra appends "null" under Java
                // string concatenation.
                String url = Constant.unlockhtml + devicenumbers;
                WebSettings webSettings = webview.getSettings();
                webSettings.setJavaScriptEnabled(true); //启用JS功能。默认禁用
                webSettings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
                webview.loadUrl(url);// 载入默认的URL
            }
        });

        // Installed synchronously, ahead of the posted load.
        webview.setWebViewClient(new AreaWebClient());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void initInjector() {

    }

    class AreaWebClient extends WebViewClient {
        /**
         * Returns true for every URL, so the WebView never loads a link itself; only a launch of
         * ScanInfoActivity can follow.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 从跳转地址中取出设备号，打开扫码信息页
            Uri uri = Uri.parse(url);
            String query = uri.getEncodedQuery();
            // An empty query launches nothing and leaves this page showing.
            if (!TextUtils.isEmpty(query)) {
                try {
                    //这是获取url地址中？号前面的数据
                    String dec = URLDecoder.decode(query.split("\\?")[0], "utf-8");
                    String number = dec.split("&")[0];//number=LHBSIY930z
                    String fenge[] = number.split("number=");//['','LHBSIY930z']
                    String devices = fenge[1];
                    Intent intent = new Intent(ScarCarWebViewActivity.this, ScanInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("devicenumber", devices);
                    bundle.putString("vehicle_status", "1");
                    // vehicle_status and isRomote are fixed at "1" for scans that come from this
                    // page.
                    bundle.putString("isRomote", "1");
                    bundle.putDouble("lat", lat);
                    bundle.putDouble("lng", lng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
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
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.clearCache(true);
            webview.stopLoading();
            // The WebView is destroyed 3000 ms after the activity, and the field is then set to
            // null. The null checks in onResume and onPause rely on that.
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
