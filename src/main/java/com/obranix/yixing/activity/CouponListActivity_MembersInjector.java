/*
 * Dagger members injector for CouponListActivity. It stores an OrderCouponListPesnter provider
 * and, on injection, hands that provider and the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.OrderCouponListPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponListActivity_MembersInjector implements MembersInjector<CouponListActivity> {
  private final Provider<OrderCouponListPesnter> mPresenterProvider;

  public CouponListActivity_MembersInjector(Provider<OrderCouponListPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CouponListActivity> create(
      Provider<OrderCouponListPesnter> mPresenterProvider) {
    return new CouponListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CouponListActivity instance) {
    // A null activity is refused with a NullPointerException, and nothing is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
