/*
 * Dagger MembersInjector for TroubleFeedActivity: it stores a Provider of ToubleFeedPresenter and,
 * in injectMembers, gives it with the activity to BaseActivity_MembersInjector.injectMPresenter so
 * the presenter field is filled.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ToubleFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TroubleFeedActivity_MembersInjector implements MembersInjector<TroubleFeedActivity> {
  private final Provider<ToubleFeedPresenter> mPresenterProvider;

  public TroubleFeedActivity_MembersInjector(Provider<ToubleFeedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TroubleFeedActivity> create(Provider<ToubleFeedPresenter> mPresenterProvider) {
    return new TroubleFeedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TroubleFeedActivity instance) {
    // A null activity is refused with NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
