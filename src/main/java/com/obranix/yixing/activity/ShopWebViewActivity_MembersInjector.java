/*
 * Dagger members injector that fills the presenter of a ShopWebViewActivity from a provider. It
 * rejects a null activity with a NullPointerException and delegates the field write to
 * BaseActivity_MembersInjector, so the activity only has to call inject in initInjector.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ShopPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopWebViewActivity_MembersInjector implements MembersInjector<ShopWebViewActivity> {
  private final Provider<ShopPresenter> mPresenterProvider;

  public ShopWebViewActivity_MembersInjector(Provider<ShopPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShopWebViewActivity> create(Provider<ShopPresenter> mPresenterProvider) {
    return new ShopWebViewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShopWebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
     BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider); 
  }
}
