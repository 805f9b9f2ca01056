/*
 * Dagger member injector for ChangNameActivity: it keeps a Provider of SetUserInfoPresenter and,
 * in injectMembers, passes it to BaseActivity_MembersInjector.injectMPresenter so the presenter
 * declared by the base class gets filled.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.SetUserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangNameActivity_MembersInjector implements MembersInjector<ChangNameActivity> {
  private final Provider<SetUserInfoPresenter> mPresenterProvider;

  public ChangNameActivity_MembersInjector(Provider<SetUserInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ChangNameActivity> create(Provider<SetUserInfoPresenter> mPresenterProvider) {
    return new ChangNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangNameActivity instance) {
    // A null target fails with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
