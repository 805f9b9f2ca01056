/*
 * Dagger members injector for ScanInfoActivity. It holds a ScanInfoPresenter provider and, in
 * injectMembers, hands it to BaseActivity_MembersInjector.injectMPresenter to fill the activity's
 * presenter field.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ScanInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess") // Dagger 2 generated code must be public.
public final class ScanInfoActivity_MembersInjector implements MembersInjector<ScanInfoActivity> {
  private final Provider<ScanInfoPresenter> mPresenterProvider;

  public ScanInfoActivity_MembersInjector(Provider<ScanInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScanInfoActivity> create(
      Provider<ScanInfoPresenter> mPresenterProvider) {
    return new ScanInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ScanInfoActivity instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
