/*
 * Puts a MyPresenter into MyActivity's mPresenter field for Dagger. create wraps the provider, and
 * injectMembers rejects a null activity with NullPointerException. It then hands the provider to
 * BaseActivity_MembersInjector.injectMPresenter, which sets the field declared in the base class.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.MyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyActivity_MembersInjector implements MembersInjector<MyActivity> {
  private final Provider<MyPresenter> mPresenterProvider;

  public MyActivity_MembersInjector(Provider<MyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyActivity> create(Provider<MyPresenter> mPresenterProvider) {
    return new MyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
