package com.obranix.yixing.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.obranix.yixing.Constant;
import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.injector.component.ActivityComponent;
import com.obranix.yixing.injector.component.DaggerActivityComponent;
import com.obranix.yixing.injector.module.ActivityModule;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.util.ActivityManagerUtils;
import com.obranix.yixing.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base for the screens whose presenter T is injected by Dagger: onCreate sets the layout, builds the
 * component, injects, attaches the presenter, then findView, initView and initData run.
 */
public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements IView {

    @Inject
    protected T mPresenter;
    protected ActivityComponent mActivityComponent;
    public SPUtils spUtils;
    protected Context mContext;
    private ProgressDialog loadingDialog;
    private final List<ImageView> imageViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        mContext = this;
        ActivityManagerUtils.getInstance().addActivity(this);
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        spUtils = new SPUtils(this, Constant.cfgFileName, Context.MODE_PRIVATE);
        findView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        for (ImageView imageView : imageViewList) {
            Glide.clear(imageView);
        }
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getContentViewId();

    public abstract void initView();

    protected void findView() {
    }

    public void initInjector() {
    }

    protected void initData() {
    }

    /**
     * Colours the status bar green when asked to.
     */
    protected void customInit(boolean isStatusBarColor) {
        if (isStatusBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResColor(R.color.green));
        }
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public View showEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.empty_view, null);
    }

    public void JumpActivitys(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void JumpKillActivitys(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    /**
     * Keeps an image view that Glide loads into, so its request is cleared with the screen.
     */
    public void addImageViewList(ImageView imageView) {
        imageViewList.add(imageView);
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
