/*
 * Injects RidingActivity's presenter for Dagger. create wraps a Provider of RidingPresenter, and
 * injectMembers rejects a null activity, then passes the activity and provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.RidingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidingActivity_MembersInjector
    implements MembersInjector<RidingActivity> {
  private final Provider<RidingPresenter> mPresenterProvider;

  public RidingActivity_MembersInjector(Provider<RidingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RidingActivity> create(
      Provider<RidingPresenter> mPresenterProvider) {
    return new RidingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RidingActivity instance) {
    // A null activity fails here with an explicit message before the base injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
