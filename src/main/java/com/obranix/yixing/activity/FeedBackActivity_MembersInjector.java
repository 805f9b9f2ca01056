/*
 * Sets the presenter field of a FeedBackActivity from a Dagger Provider. create wraps the
 * provider, and injectMembers checks for null before passing the work to
 * BaseActivity_MembersInjector.injectMPresenter. After mActivityComponent.inject(this) runs in
 * initInjector, mPresenter is ready for startFeedBack to use.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.FeedBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector
    implements MembersInjector<FeedBackActivity> {
  private final Provider<FeedBackPresenter> mPresenterProvider;

  public FeedBackActivity_MembersInjector(Provider<FeedBackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedBackActivity> create(
      Provider<FeedBackPresenter> mPresenterProvider) {
    return new FeedBackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    // A null activity causes an immediate NullPointerException with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
