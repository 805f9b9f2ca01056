/*
 * Gives a LoadActivity its AdPresenter provider through Dagger's MembersInjector interface. create
 * wraps the provider, and injectMembers passes it on to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.AdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadActivity_MembersInjector implements MembersInjector<LoadActivity> {
  private final Provider<AdPresenter> mPresenterProvider;

  public LoadActivity_MembersInjector(Provider<AdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoadActivity> create(Provider<AdPresenter> mPresenterProvider) {
    return new LoadActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoadActivity instance) {
    // A null instance fails fast with a NullPointerException before the provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
