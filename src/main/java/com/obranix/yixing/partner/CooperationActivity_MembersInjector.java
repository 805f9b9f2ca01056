/*
 * Dagger members injector for CooperationActivity: it keeps the presenter provider and, on
 * injectMembers, passes it to BaseActivity_MembersInjector.injectMPresenter, which sets the
 * activity's presenter.
 */
package com.obranix.yixing.partner;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.CooptarionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CooperationActivity_MembersInjector
    implements MembersInjector<CooperationActivity> {
  private final Provider<CooptarionPresenter> mPresenterProvider;

  public CooperationActivity_MembersInjector(
      Provider<CooptarionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CooperationActivity> create(
      Provider<CooptarionPresenter> mPresenterProvider) {
    return new CooperationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CooperationActivity instance) {
    // A null activity fails at once with an explicit message instead of during injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
