/*
 * Dagger members injector that sets MyOrderEbikeFragment's mPresenter from a Provider.
 * injectMembers throws NullPointerException for a null fragment and otherwise assigns the
 * provider's result.
 */
package com.obranix.yixing.fragment;

import com.obranix.yixing.presenter.MyOrderPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderEbikeFragment_MembersInjector
    implements MembersInjector<MyOrderEbikeFragment> {
  private final Provider<MyOrderPesnter> mPresenterProvider;

  public MyOrderEbikeFragment_MembersInjector(Provider<MyOrderPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyOrderEbikeFragment> create(
      Provider<MyOrderPesnter> mPresenterProvider) {
    return new MyOrderEbikeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyOrderEbikeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get(); whether that yields a fresh presenter depends on the provider's
    // scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}
