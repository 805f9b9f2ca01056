/*
 * Supplies ShopPresenter instances for injection. Each get() asks the providers for an Activity
 * and then a DataManager, constructs a new presenter, runs the members injector on it and returns
 * it. No instance is kept between calls.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Its three final fields are fixed in the constructor and read on every get().
 */
public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
  private final MembersInjector<ShopPresenter> shopPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ShopPresenter_Factory(
      MembersInjector<ShopPresenter> shopPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.shopPresenterMembersInjector = shopPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ShopPresenter get() {
    // injectMembers returns the same presenter it was given once injection is done.
    return MembersInjectors.injectMembers(
        shopPresenterMembersInjector,
        new ShopPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * This only builds the factory; the providers are not touched until get().
   */
  public static Factory<ShopPresenter> create(
      MembersInjector<ShopPresenter> shopPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ShopPresenter_Factory(
        shopPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
