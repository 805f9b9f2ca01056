/*
 * Base for screens that pair a fragment with an injected presenter and share navigation and toast
 * helpers. The lifecycle sets the order: onAttach keeps the host activity, and onCreateView
 * inflates the subclass layout and builds the injection component so initInjector can fill
 * mPresenter. onViewCreated then attaches this view to the presenter, opens the preferences
 * helper, and calls findView followed by initView. onDestroy detaches the presenter. Subclasses
 * supply the layout id, the injection call and the view setup, and may override findView.
 */
package com.obranix.yixing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obranix.yixing.Constant;
import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.injector.component.DaggerFragmentComponent;
import com.obranix.yixing.injector.component.FragmentComponent;
import com.obranix.yixing.injector.module.FragmentModule;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.util.SPUtils;

import javax.inject.Inject;

public abstract class BaseFragment<T extends IPresenter> extends Fragment implements IView {
    /**
     * Host activity, set in onAttach only when it is a BaseActivity and otherwise left null; every
     * navigation helper, showToast and showEmptyView use it.
     */
    protected Activity mContext;
    private boolean _isVisible;
    protected View mView;
    @Inject
    protected T mPresenter;
    protected FragmentComponent mFragmentComponent;
    /**
     * Created in onViewCreated, so it is still null during onCreateView and initInjector and ready
     * when findView and initView run.
     */
    public SPUtils spUtils;

    @Override
    public void onAttach(Activity context) {
        if (context instanceof BaseActivity) {
            this.mContext = context;
        }
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getContentViewId(), null);
        // Built on each view creation with this fragment in the module and the application
        // component as parent; it must exist before initInjector runs next.
        mFragmentComponent = DaggerFragmentComponent
                .builder()
                .fragmentModule(new FragmentModule(this))
                .appComponent(MyApplication.getAppComponent())
                .build();
        initInjector();
        _isVisible = true;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching after injection and before initView lets initView send presenter requests
        // whose replies come back to this view.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

        spUtils = new SPUtils(getActivity(), Constant.cfgFileName, Context.MODE_PRIVATE);
        //获取加载控件
        _isVisible = true;
        findView(view);
        initView();
    }

    /**
     * 获取布局
     */
    public abstract int getContentViewId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach happens only here, once per fragment, while attachView runs on every view
        // creation.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * findViewById
     *
     * @param view 视图
     */
    protected void findView(View view) {

    }

    /**
     * 初始化注入
     */
    protected abstract void initInjector();

    /**
     * init all views and add events
     */
    public abstract void initView();

    /**
     * 页面跳转
     *
     * @param clazz
     */
    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    /**
     * 页面跳转
     *
     * @param clazz
     * @param bundle
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 页面跳转并关闭当前页面
     *
     * @param clazz
     */
    protected void readyGoThenKill(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
        // The host activity is finished right after the next one starts, so going back does not
        // return to it.
        mContext.finish();
    }

    /**
     * 页面跳转并关闭当前页面
     *
     * @param clazz
     * @param bundle
     */
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        mContext.finish();
    }

    /**
     * 页面跳转并接收返回数据
     *
     * @param clazz
     * @param requestCode
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 页面跳转并接收返回数据
     *
     * @param clazz
     * @param requestCode
     * @param bundle
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 吐司
     *
     * @param msg
     */
    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public View showEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        return emptyView;
    }
}
