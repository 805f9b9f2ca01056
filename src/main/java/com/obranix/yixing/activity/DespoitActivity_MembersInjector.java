/*
 * Sets the presenter field of a DespoitActivity from a Dagger Provider. create wraps the provider;
 * injectMembers rejects null and passes the work to BaseActivity_MembersInjector.injectMPresenter,
 * so mPresenter is set once initInjector calls mActivityComponent.inject(this).
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.DespoitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DespoitActivity_MembersInjector
    implements MembersInjector<DespoitActivity> {
  private final Provider<DespoitPresenter> mPresenterProvider;

  public DespoitActivity_MembersInjector(Provider<DespoitPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DespoitActivity> create(
      Provider<DespoitPresenter> mPresenterProvider) {
    return new DespoitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DespoitActivity instance) {
    // A null target fails fast with a NullPointerException instead of failing later inside the
    // base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
