/*
 * Supplies a ViolationListActivity with its presenter: create or the constructor stores a provider
 * of ViolationPesnter, and injectMembers passes that provider to
 * BaseActivity_MembersInjector.injectMPresenter for the given instance.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ViolationPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViolationListActivity_MembersInjector implements MembersInjector<ViolationListActivity> {
  private final Provider<ViolationPesnter> mPresenterProvider;

  public ViolationListActivity_MembersInjector(Provider<ViolationPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ViolationListActivity> create(Provider<ViolationPesnter> mPresenterProvider) {
    return new ViolationListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ViolationListActivity instance) {
    // A null instance is rejected before the provider is handed on, so injection fails fast.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
