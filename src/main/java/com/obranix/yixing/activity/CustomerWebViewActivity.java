/*
 * Opens the server's customer-service page in a WebView for the stored member and area, shows an
 * error panel when the main frame fails, and turns tel: links into phone calls. initView builds
 * the URL, loads it, wires the error panel and installs a WebViewClient. That client passes the
 * isError flag from the error callbacks to onPageFinished to decide whether the page or the panel
 * is shown. Both shouldOverrideUrlLoading overloads route tel: URLs to ACTION_CALL, first asking
 * for CALL_PHONE on API 23 and above when it is not granted. The back key or the back button
 * closes the screen, and onDestroy tears the WebView down.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.Url;

public class CustomerWebViewActivity extends BaseActivity  implements View.OnClickListener{
    private ImageView back;
    TextView title;
    WebView webview;
    private LinearLayout ll_control_error,showWebviewLayout;
    private boolean isSuccess = false;
    private boolean isError = false;
    @Override
    protected void findView() {
        back = (ImageView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        webview = (WebView) findViewById(R.id.webview);
        showWebviewLayout = (LinearLayout)findViewById(R.id.show_webview_layout);
        back.setOnClickListener(this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        customInit(true);
        String areaId = "";
        String memberId = "";
        // An empty area falls back to "0". For example, member "12" with no area gives
        // ".../index.php/service/index?member_id=12&area_id=0".
        if (StringUtils.isEmpty(SharedUtil.getArea())){
            areaId = "0";
        }else{
            areaId =  SharedUtil.getArea();
        }
        // Without a stored member id the query still carries member_id, with an empty value.
        if (StringUtils.isEmpty(spUtils.getString("member_id"))){
            memberId = "";
        }else{
            memberId = spUtils.getString("member_id");
        }
        String url = Url.BASE_URL+ "/index.php/service/index?member_id=" + memberId+"&area_id="+areaId;
        webview.loadUrl(url);
        title.setText("客服");

        // The error panel reuses the ids title and back, so those views are found inside the panel
        // rather than in the top bar.
        ll_control_error = (LinearLayout) findViewById(R.id.ll_control_error);
        Button retry = (Button) ll_control_error.findViewById(R.id.online_error_btn_retry);
        TextView error_title = (TextView) ll_control_error.findViewById(R.id.title);
        ImageView error_back = (ImageView) ll_control_error.findViewById(R.id.back);
        error_title.setText("找不到网页");
        // Retry hides the panel, shows the page container and reloads; onPageFinished then decides
        // which view stays visible.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_control_error.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.VISIBLE);
                webview.reload();
            }
        });
        error_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = webview.getSettings();
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: a failed main frame sets isError and shows the panel. This callback
                // then resets the flag and keeps the panel, and a later clean reload shows the
                // page.
                if (!isError) {
                    isSuccess = true;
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

                // On API 23 and above this older callback returns early, so the WebResourceRequest
                // overload below handles those errors.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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
                // This also fires for failed subresources; only a failed main frame shows the error
                // panel.
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                isError = true;
                isSuccess = false;
                webview.setVisibility(View.GONE);
                showWebviewLayout.setVisibility(View.GONE);
                ll_control_error.setVisibility(View.VISIBLE);
            }


            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//设置点击网页里面的链接还是在当前的webview里跳转
                Uri uri = request.getUrl();
                // With CALL_PHONE granted the call is placed at once. Otherwise the permission is
                // requested with request code 1, and no call is made for this click.
                if(uri.toString().startsWith("tel:")) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        int permissionCheck = ContextCompat.checkSelfPermission(CustomerWebViewActivity.this,Manifest.permission.CALL_PHONE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            //直接打电话
                            //当用户点击网页上的电话，直接调用手机的拨号功能拨出去
                            Intent intent = new Intent(Intent.ACTION_CALL,uri);
                            startActivity(intent);
                        } else {
                            //拨打电话权限还没有被允许，申请这个权限
                            ActivityCompat.requestPermissions(CustomerWebViewActivity.this,
                                    new String[] { Manifest.permission.CALL_PHONE }, 1);
                        }
                    }else{
                        Intent intent = new Intent(Intent.ACTION_CALL,uri);
                        startActivity(intent);
                    }
                } else {
                    // Any other link loads in this WebView; returning true marks the navigation as
                    // handled by the app.
                    view.loadUrl(uri.toString());
                }
                return true;

            }

            // Older-API counterpart of the overload above, with the same tel: handling based on
            // the raw URL string.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("tel:")){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        int permissionCheck = ContextCompat.checkSelfPermission(CustomerWebViewActivity.this,Manifest.permission.CALL_PHONE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            //直接打电话
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                            startActivity(intent);
                        } else {
                            //拨打电话权限还没有被允许，申请这个权限
                            ActivityCompat.requestPermissions(CustomerWebViewActivity.this,
                                    new String[] { Manifest.permission.CALL_PHONE }, 1);
                        }
                    }else{
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                        startActivity(intent);
                    }
                }else{
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen whether or not the page has history, and the event is
        // still passed to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewId() {
        return R.layout.webview;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webview != null)
        {
            webview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(webview != null)
        {
            webview.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears history, removes child views, stops loading and turns off JavaScript right away.
        // Detaching the WebView from its parent and destroying it are posted to a later
        // main-thread pass.
        webview.clearHistory();
        webview.removeAllViews();
        webview.stopLoading();
        webview.getSettings().setJavaScriptEnabled(false);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) webview.getParent()).removeView(webview);
                webview.destroy();
            }
        });
    }
}
