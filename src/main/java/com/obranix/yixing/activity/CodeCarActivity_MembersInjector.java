/*
 * Dagger members injector for CodeCarActivity. It keeps a ScanInfoPresenter provider and, when
 * asked to inject, passes that provider together with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ScanInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodeCarActivity_MembersInjector implements MembersInjector<CodeCarActivity> {
  private final Provider<ScanInfoPresenter> mPresenterProvider;

  public CodeCarActivity_MembersInjector(Provider<ScanInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CodeCarActivity> create(
      Provider<ScanInfoPresenter> mPresenterProvider) {
    return new CodeCarActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CodeCarActivity instance) {
    // A null target is rejected with a NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
