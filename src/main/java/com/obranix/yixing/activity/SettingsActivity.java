/*
 * Shows the settings screen: the image-cache size, the app version, and rows that open the user
 * agreement, the about page, a cache clear and logout. findView binds the views and routes every
 * click to onClick, and initView then fills the labels. initView writes into views that findView
 * looks up, so findView must run first. Clearing the cache runs through GlideUtil with a listener
 * that refreshes the size label. Logout goes through a confirm dialog that wipes stored values,
 * posts EventBus events and restarts at the login screen.
 */
package com.obranix.yixing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.base.OnAskDialogCallBack;
import com.obranix.yixing.dialog.ExitDialog;
import com.obranix.yixing.event.OpenOrClose;
import com.obranix.yixing.util.ActivityManagerUtils;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{


    private ImageView back;
    private TextView title,tv_cache_size,ver;
    private LinearLayout clickAbout,clickUser,clickCache;
    private GlideUtil glideUtil;
    private Button logout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initInjector() {
    }
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        ver = (TextView) findViewById(R.id.ver);
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
        clickAbout = (LinearLayout) findViewById(R.id.click_about);
        clickUser = (LinearLayout) findViewById(R.id.click_user);
        clickCache = (LinearLayout) findViewById(R.id.click_cache);
        logout = (Button) findViewById(R.id.logout);
        back.setOnClickListener(this);
        clickAbout.setOnClickListener(this);
        clickUser.setOnClickListener(this);
        clickCache.setOnClickListener(this);
        logout.setOnClickListener(this);
    }
    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.settings));
        glideUtil = GlideUtil.getInstance();
        // The size label is filled only when GlideUtil hands back an instance; otherwise it keeps
        // its layout text.
        if (glideUtil != null){
            String cacheSize = GlideUtil.getCacheSize(this);
            tv_cache_size.setText(cacheSize);
        }
        String appVersionName = MyUtil.getAppVersionName(getApplicationContext());
        // The version name follows a fixed Chinese prefix and a space, so a version name of 1.2.0
        // shows as that prefix, a space and 1.2.0.
        ver.setText("当前版本号 "+appVersionName);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_cache:
                clearCache();
                break;
            case R.id.click_user:
                // The type extra tells WebViewActivity which page to show, so the value must match
                // what that screen reads.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("type","useagree"));
                break;
            case R.id.click_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.logout:
                // Nothing is cleared until the user confirms in onokey; onCancel only closes the
                // dialog.
                ExitDialog.createExitDialog(SettingsActivity.this, getString(R.string.login_out_info), new OnAskDialogCallBack() {
                    @Override
                    public void onokey(Dialog dialog) {
                        dialog.dismiss();
                        // Stored values are cleared before the unread-message refresh is posted, so
                        // the refresh sees the logged-out member, then OpenOrClose and the login
                        // screen follow.
                        spUtils.clear();
                        EventBus.getDefault().post("fresh_unread_msg");
                        EventBus.getDefault().post(new OpenOrClose(false));
                        Intent intent = new Intent(SettingsActivity.this,LoginActivity.class);
                        MyApplication.initJiGuangUser("hvgj", SettingsActivity.this);
                        // CLEAR_TOP brings an existing LoginActivity forward instead of stacking a
                        // second one, and this screen then finishes itself.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        ActivityManagerUtils.getInstance().moveAllActivities();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
    private void clearCache() {
        // The loading dialog stays up until one of the two listener callbacks dismisses it, so
        // each path must call dismissLoadingDialog.
        showLoadingDialog("正在清除");
        GlideUtil.clearImageDiskCache(SettingsActivity.this, new GlideUtil.ClearListener() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtil.showToast("清除完成");
                // After a successful clear the size is read again, so the label shows the measured
                // remainder instead of an assumed zero.
                tv_cache_size.setText(GlideUtil.getCacheSize(SettingsActivity.this));
            }

            @Override
            public void onFailure() {
                // On failure the label keeps its old value and no message is shown.
                dismissLoadingDialog();
            }
        });
    }
}
