/*
 * Dagger member injector for WebviewBuyCouponActivity that sets the activity's presenter from the
 * given provider through the BaseActivity injector.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.WebviewButCouponPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebviewBuyCouponActivity_MembersInjector
        implements MembersInjector<WebviewBuyCouponActivity> {
    private final Provider<WebviewButCouponPresenter> mPresenterProvider;

    public WebviewBuyCouponActivity_MembersInjector(Provider<WebviewButCouponPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<WebviewBuyCouponActivity> create(Provider<WebviewButCouponPresenter> mPresenterProvider) {
        return new WebviewBuyCouponActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(WebviewBuyCouponActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        }
    }
}
