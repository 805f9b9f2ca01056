/*
 * Injects OrderDetailActivity's presenter: it holds a Provider of MyOrderDetailPesnter and, in
 * injectMembers, hands the activity and that provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.MyOrderDetailPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector
        implements MembersInjector<OrderDetailActivity> {
    private final Provider<MyOrderDetailPesnter> mPresenterProvider;

    public OrderDetailActivity_MembersInjector(
            Provider<MyOrderDetailPesnter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<OrderDetailActivity> create(
            Provider<MyOrderDetailPesnter> mPresenterProvider) {
        return new OrderDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(OrderDetailActivity instance) {
        // A null activity fails here, before injectMPresenter is reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
