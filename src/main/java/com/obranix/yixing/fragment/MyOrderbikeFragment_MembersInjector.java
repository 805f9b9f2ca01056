/*
 * Dagger members injector that assigns MyOrderbikeFragment's mPresenter from a Provider. A null
 * fragment makes injectMembers throw NullPointerException before anything is set.
 */
package com.obranix.yixing.fragment;

import com.obranix.yixing.presenter.MyOrderPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderbikeFragment_MembersInjector
    implements MembersInjector<MyOrderbikeFragment> {
  private final Provider<MyOrderPesnter> mPresenterProvider;

  public MyOrderbikeFragment_MembersInjector(Provider<MyOrderPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyOrderbikeFragment> create(
      Provider<MyOrderPesnter> mPresenterProvider) {
    return new MyOrderbikeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyOrderbikeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection; the provider's scope decides whether the presenter is new or
    // shared.
    instance.mPresenter = mPresenterProvider.get();
  }
}
