/*
 * Dagger MembersInjector for ShowMobileModiftyActivity: it wraps a Provider of
 * UpdateMobilePresenter and, on injectMembers, delegates to
 * BaseActivity_MembersInjector.injectMPresenter with that provider so the activity's presenter
 * field gets set.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.UpdateMobilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowMobileModiftyActivity_MembersInjector implements MembersInjector<ShowMobileModiftyActivity> {
  private final Provider<UpdateMobilePresenter> mPresenterProvider;

  public ShowMobileModiftyActivity_MembersInjector(Provider<UpdateMobilePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShowMobileModiftyActivity> create(Provider<UpdateMobilePresenter> mPresenterProvider) {
    return new ShowMobileModiftyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShowMobileModiftyActivity instance) {
    // Guards against a null activity by throwing NullPointerException before delegating.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
