/*
 * Shows the installed version name and, on request, asks UpdateAppPresenter whether an update
 * exists. A click on the check item opens a loading dialog and calls updateApp; the presenter
 * answers through updateAppSuccess or updateAppFailed, and both close that dialog. When a store
 * URL comes back the update dialog is shown, and confirming it starts DownloadService with that
 * URL.
 */
package com.obranix.yixing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.base.OnAskDialogCallBack;
import com.obranix.yixing.dialog.UpdateAppDialog;
import com.obranix.yixing.module.contract.UpdateAppContract;
import com.obranix.yixing.presenter.UpdateAppPresenter;
import com.obranix.yixing.response.UpdateResponse;
import com.obranix.yixing.update.DownloadService;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.ToastUtil;

/**
 * About the app: the installed version, and a check for a newer one; a newer version is offered in
 * the update dialog and downloaded by DownloadService.
 */
public class AboutActivity extends BaseActivity<UpdateAppPresenter> implements UpdateAppContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView version;
    private TextView checkUpdate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        version = (TextView) findViewById(R.id.about_version);
        checkUpdate = (TextView) findViewById(R.id.about_check_update);
        back.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.about_title));
        version.setText("当前版本号 " + MyUtil.getAppVersionName(this));
    }

    @Override
    public void initInjector() {
        // Fills mPresenter through the activity component; onClick dereferences it when the check
        // item is tapped.
        mActivityComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_check_update:
                // The loading dialog stays open until one of the two presenter callbacks dismisses
                // it.
                showLoadingDialog(getString(R.string.about_checking));
                mPresenter.updateApp();
                break;
        }
    }

    @Override
    public void updateAppSuccess(final UpdateResponse response) {
        dismissLoadingDialog();
        // A missing response or an empty store URL is read as being on the latest version, not as
        // an error.
        if (response == null || TextUtils.isEmpty(response.getStoreUrl())) {
            ToastUtil.showToast(getString(R.string.about_latest));
            return;
        }
        // response is final so the dialog callback can still read its store URL when the user
        // confirms later.
        UpdateAppDialog.createUpdateAppDialog(this, response.getTitle(), response.getExplain(),
                response.getIsUpdate(), new OnAskDialogCallBack() {
                    @Override
                    public void onokey(Dialog dialog) {
                        dialog.dismiss();
                        // Confirming closes the dialog and hands the download to DownloadService
                        // with ACTION_UPDATE_APK and the store URL under EXTRA_APK_PATH.
                        Intent intent = new Intent(AboutActivity.this, DownloadService.class);
                        intent.setAction(DownloadService.ACTION_UPDATE_APK);
                        intent.putExtra(DownloadService.EXTRA_APK_PATH, response.getStoreUrl());
                        startService(intent);
                        ToastUtil.showToast(getString(R.string.about_downloading));
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        // Cancelling only closes the dialog; nothing is downloaded.
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void updateAppFailed(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }
}
