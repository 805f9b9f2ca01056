/*
 * Dagger member injector for WithDrawFailedSubmitActivity that sets its presenter from the given
 * provider through the BaseActivity injector.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.WithDrawFailedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithDrawFailedSubmitActivity_MembersInjector
        implements MembersInjector<WithDrawFailedSubmitActivity> {
    private final Provider<WithDrawFailedPresenter> mPresenterProvider;

    public WithDrawFailedSubmitActivity_MembersInjector(
            Provider<WithDrawFailedPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<WithDrawFailedSubmitActivity> create(
            Provider<WithDrawFailedPresenter> mPresenterProvider) {
        return new WithDrawFailedSubmitActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(WithDrawFailedSubmitActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
