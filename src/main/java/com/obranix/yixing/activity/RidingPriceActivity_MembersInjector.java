/*
 * Injects RidingPriceActivity's presenter for Dagger. create wraps a Provider of
 * RidingPricePresenter, and injectMembers rejects a null activity, then passes the activity and
 * provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.RidingPricePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidingPriceActivity_MembersInjector
    implements MembersInjector<RidingPriceActivity> {
  private final Provider<RidingPricePresenter> mPresenterProvider;

  public RidingPriceActivity_MembersInjector(
      Provider<RidingPricePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RidingPriceActivity> create(
      Provider<RidingPricePresenter> mPresenterProvider) {
    return new RidingPriceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RidingPriceActivity instance) {
    // A null activity fails here with an explicit message before the base injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
