/*
 * Provides WebviewButCouponPresenter objects for Dagger. create keeps a members injector and
 * providers for the Activity and DataManager. get() constructs a new presenter from one value of
 * each provider, then applies the members injector to it before returning it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for WebviewButCouponPresenter. Every get() builds a new instance.
 */
public final class WebviewButCouponPresenter_Factory implements Factory<WebviewButCouponPresenter> {
  /**
   * Used after construction, so any members it sets are filled on an object whose constructor has
   * already run.
   */
  private final MembersInjector<WebviewButCouponPresenter> webviewButCouponPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public WebviewButCouponPresenter_Factory(
      MembersInjector<WebviewButCouponPresenter> webviewButCouponPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.webviewButCouponPresenterMembersInjector = webviewButCouponPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WebviewButCouponPresenter get() {
    // Nothing is cached: each call asks both providers again and returns a different presenter.
    return MembersInjectors.injectMembers(
        webviewButCouponPresenterMembersInjector,
        new WebviewButCouponPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static creator; it only passes the three arguments to the constructor.
   */
  public static Factory<WebviewButCouponPresenter> create(
      MembersInjector<WebviewButCouponPresenter> webviewButCouponPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new WebviewButCouponPresenter_Factory(
        webviewButCouponPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
