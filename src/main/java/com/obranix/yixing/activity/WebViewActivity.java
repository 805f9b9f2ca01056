/*
 * Shows one web page inside the app, chosen by the intent's "type" extra, with an error panel and
 * its own link handling. initView posts a task to the WebView that picks the URL and toolbar
 * title, wires the error panel's retry and back buttons, and installs a WebViewClient. The
 * client's callbacks share the isError flag: a main-frame error sets it and swaps the page for the
 * error panel, and onPageFinished reads and resets it to decide which layout stays visible. Links
 * stay in this WebView, except tel: links, which start a phone call or ask for the call
 * permission. The lifecycle methods pause, resume and finally tear down the WebView.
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
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.Url;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webview;
    /**
     * Wrapper around the page content; it is hidden along with the WebView whenever the error
     * panel shows, and shown again on success or retry.
     */
    private LinearLayout showWebviewLayout;
    private ImageView back;
    private TextView title;

    /**
     * Error panel, looked up inside initView's posted task, so it is null until that task runs;
     * the client callbacks and the retry button toggle it against showWebviewLayout.
     */
    private LinearLayout control_error;
    /**
     * Set true when a page finishes with no recorded error, and false when a main-frame error
     * arrives.
     */
    private boolean isSuccess = false;
    /**
     * Marks a main-frame failure for the load in progress; either onReceivedError sets it and
     * onPageFinished consumes it.
     */
    private boolean isError = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        customInit(true);

        // webview must already be bound here, so findView has to run before initView; posting runs
        // the setup on the UI thread once the view is attached.
        webview.post(new Runnable() {
            @Override
            public void run() {
                // The intent must carry extras with a "type" string, because switching on a
                // missing (null) value throws; an unknown type loads nothing but still wires the
                // panel and the client.
                switch (getIntent().getExtras().getString("type")) {
                    case "useagree"://注册协议
                        // The fixed explain pages differ only in explain_id; each case sets the
                        // page URL and the toolbar title together.
                        webview.loadUrl(Url.BASE_URL + "/index.php/Explain/details?explain_id=1");
                        title.setText(getString(R.string.user_agreement_title));
                        break;
                    case "software":
                        webview.loadUrl(Url.BASE_URL + "/index.php/Explain/details?explain_id=2");
                        title.setText(getString(R.string.software_agreement_title));
                        break;
                    case "secret"://隐私政策
                        webview.loadUrl(Url.BASE_URL + "/index.php/Explain/details?explain_id=3");
                        title.setText(getString(R.string.privacy_policy_title));
                        break;
                    case "info":
                        webview.loadUrl(Url.BASE_URL + "/index.php/Explain/details?explain_id=9");
                        title.setText(getString(R.string.features_title));
                        break;
                    case "use": //使用条款
                        webview.loadUrl(Url.BASE_URL + "/index.php/Explain/details?explain_id=1");
                        title.setText(getString(R.string.terms_of_service_title));
                        break;
                    case "invoice"://发票
                        // The token goes into the URL fragment, so it reaches the page's script
                        // rather than being sent in the HTTP request.
                        webview.loadUrl(Url.BASE_URL + "/invoice/#/?token=" + SharedUtil.getToken());
                        title.setText(getString(R.string.invoice_txt));
                        break;
                    case "HelpArticle":

                        // article_id is appended as given; a missing extra becomes the text "null"
                        // in the URL.
                        String article_id = getIntent().getStringExtra("article_id");
                        webview.loadUrl(Url.BASE_URL + "/index.php/Article/details?article_id=" + article_id);
                        title.setText(getString(R.string.common_problem_title));
                        break;
                    case "联系客服"://联系客服

                        // Empty values fall back: with no stored area and member id "42" the
                        // request ends in "?member_id=42&area_id=0", and with no member id it ends
                        // in "?member_id=&area_id=0".
                        String areaId = StringUtils.isEmpty(SharedUtil.getArea()) ? "0" : SharedUtil.getArea();

                        String memberId = StringUtils.isEmpty(spUtils.getString("member_id")) ?
                                "" : spUtils.getString("member_id");

                        webview.loadUrl(Url.BASE_URL + "/index.php/service/index" +
                                "?member_id=" + memberId +
                                "&area_id=" + areaId);
                        title.setText(getString(R.string.customer_service_title));

                        break;
                    case "ad"://广告
                        setResult(101);  // LoadActivity's splash lets Skip open the map again on 101
                        // Both the address and the toolbar title come straight from the caller's
                        // "url" and "titles" extras.
                        webview.loadUrl(getIntent().getExtras().getString("url"));
                        title.setText(getIntent().getExtras().getString("titles"));
                        break;
                    default:
                        break;
                }

                //页面异常完成时的
                control_error = (LinearLayout) findViewById(R.id.ll_control_error);
                Button reload = (Button) control_error.findViewById(R.id.online_error_btn_retry);
                TextView titles = (TextView) control_error.findViewById(R.id.title);
                ImageView backs = (ImageView) control_error.findViewById(R.id.back);
                // The panel has its own title view, set to a fixed "page not found" text, separate
                // from the toolbar title.
                titles.setText("找不到网页");
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry only hides the panel and reloads; onPageFinished then decides
                        // again which layout stays visible.
                        control_error.setVisibility(View.GONE);
                        showWebviewLayout.setVisibility(View.VISIBLE);
                        webview.reload();
                    }
                });
                backs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                WebSettings settings = webview.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setUseWideViewPort(true);
                // loadUrl above only starts the load; its callbacks arrive on later UI messages,
                // by which time this client is installed.
                webview.setWebViewClient(new WebViewClient() {

                    //页面加载完成处理
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // No main-frame error was recorded during this load, so the page is
                        // revealed and the panel hidden.
                        if (!isError) {
                            isSuccess = true;
                            control_error.setVisibility(View.GONE);
                            showWebviewLayout.setVisibility(View.VISIBLE);
                            webview.setVisibility(View.VISIBLE);
                        } else {
                            isError = false;//error为true时，已经显示错误页面，此处需重置为false
                            webview.setVisibility(View.GONE);
                            showWebviewLayout.setVisibility(View.GONE);
                            control_error.setVisibility(View.VISIBLE);
                        }
                    }

                    //网页错误处理
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // On M and later the request-based overload below does this work, so this
                        // older overload acts only on earlier releases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;

                        isError = true;
                        isSuccess = false;
                        webview.setVisibility(View.GONE);
                        showWebviewLayout.setVisibility(View.GONE);
                        control_error.setVisibility(View.VISIBLE);
                    }

                    //网页错误处理
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);

                        // This overload fires for every resource; only a failed main frame hides
                        // the page behind the error panel.
                        if (!request.isForMainFrame()) return;
                        isError = true;
                        isSuccess = false;
                        webview.setVisibility(View.GONE);
                        showWebviewLayout.setVisibility(View.GONE);
                        control_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    @TargetApi(Build.VERSION_CODES.N)
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Uri url = request.getUrl();
                        // tel: links become a direct call; any other URL is loaded into this same
                        // view, and returning true means the WebView never navigates on its own.
                        if (url.toString().startsWith("tel:")) {
                            // Below M the call permission is fixed at install, so the call starts
                            // at once; from M on it is checked at runtime and, if missing,
                            // requested with request code 1, and this link is not dialled.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int checkCallPhonePermission = ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE);
                                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, url);
                                    startActivity(intent);
                                } else {
                                    ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, url);
                                startActivity(intent);
                            }

                        } else {
                            view.loadUrl(url.toString());
                        }
                        return true;
                    }


                    //处理拨号问题
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Same tel: and loading rules as the request-based overload, for platforms
                        // that call this String version.
                        if (url.startsWith("tel:")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int checkCallPhonePermission = ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CALL_PHONE);
                                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                    startActivity(intent);
                                } else {
                                    ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                startActivity(intent);
                            }
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                });

                // Progress updates get only the default behaviour; no progress is shown.
                webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                    }
                });

            }

        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity instead of stepping back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webview is null until findView runs, so the pause and resume forwards check it first.
        if (webview != null) webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webview != null) webview.onPause();
    }

    @Override
    public int getContentViewId() {
        return R.layout.webview;
    }

    @Override
    public void initInjector() {
    }

    @Override
    protected void findView() {
        // This toolbar back button is handled in onClick; the error panel's back button is wired
        // separately in initView.
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        webview = (WebView) findViewById(R.id.webview);
        showWebviewLayout = (LinearLayout) findViewById(R.id.show_webview_layout);

        back.setOnClickListener(this);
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
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the load and turning off JavaScript here keeps the page from running while it
        // waits for the posted removal and destroy.
        webview.clearHistory();
        webview.removeAllViews();
        webview.stopLoading();
        webview.getSettings().setJavaScriptEnabled(false);
        // new Handler() binds to the looper of the calling thread, which is the main thread in
        // onDestroy.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Detach the WebView from its parent after the current message, then destroy it
                ((ViewGroup) webview.getParent()).removeView(webview);
                webview.destroy();
            }
        });
    }

}
