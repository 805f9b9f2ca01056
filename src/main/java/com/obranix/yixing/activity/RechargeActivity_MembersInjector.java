/*
 * Dagger MembersInjector that fills the presenter of a RechargeActivity. create wraps a Provider
 * of RechargePresenter in a new instance. injectMembers throws NullPointerException for a null
 * activity and otherwise passes the activity and the provider, as held, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresenter> mPresenterProvider;

  public RechargeActivity_MembersInjector(Provider<RechargePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RechargeActivity> create(Provider<RechargePresenter> mPresenterProvider) {
    return new RechargeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
