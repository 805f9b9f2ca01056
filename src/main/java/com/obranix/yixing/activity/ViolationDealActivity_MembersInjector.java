package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ViolationDealPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViolationDealActivity_MembersInjector implements MembersInjector<ViolationDealActivity> {
  private final Provider<ViolationDealPesnter> mPresenterProvider;

  public ViolationDealActivity_MembersInjector(Provider<ViolationDealPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ViolationDealActivity> create(Provider<ViolationDealPesnter> mPresenterProvider) {
    return new ViolationDealActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ViolationDealActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
