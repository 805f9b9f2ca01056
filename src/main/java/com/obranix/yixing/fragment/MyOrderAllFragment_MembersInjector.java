/*
 * Sets MyOrderAllFragment's presenter field from a provider of MyOrderPesnter when the fragment
 * component injects it.
 */
package com.obranix.yixing.fragment;

import com.obranix.yixing.presenter.MyOrderPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderAllFragment_MembersInjector implements MembersInjector<MyOrderAllFragment> {
  private final Provider<MyOrderPesnter> mPresenterProvider;

  public MyOrderAllFragment_MembersInjector(Provider<MyOrderPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyOrderAllFragment> create(
      Provider<MyOrderPesnter> mPresenterProvider) {
    return new MyOrderAllFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyOrderAllFragment instance) {
    // A null target throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is fetched from the provider on every call and written to the inherited field.
    instance.mPresenter = mPresenterProvider.get();
  }
}
