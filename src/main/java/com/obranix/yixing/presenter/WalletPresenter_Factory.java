/*
 * Builds WalletPresenter objects for Dagger. Each get() draws an Activity and a DataManager from
 * the stored providers, runs the constructor with them, then applies the members injector to the
 * result.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for WalletPresenter. Every get() builds a new instance.
 */
public final class WalletPresenter_Factory implements Factory<WalletPresenter> {
  /**
   * Runs on each new presenter after construction, so injected members are filled last.
   */
  private final MembersInjector<WalletPresenter> walletPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public WalletPresenter_Factory(
      MembersInjector<WalletPresenter> walletPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.walletPresenterMembersInjector = walletPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WalletPresenter get() {
    // The providers are called on every get(); a new presenter comes back each time.
    return MembersInjectors.injectMembers(
        walletPresenterMembersInjector,
        new WalletPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static creator that forwards its arguments to the constructor without checking them.
   */
  public static Factory<WalletPresenter> create(
      MembersInjector<WalletPresenter> walletPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new WalletPresenter_Factory(
        walletPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
