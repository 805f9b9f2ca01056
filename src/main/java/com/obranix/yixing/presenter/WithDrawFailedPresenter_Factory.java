/*
 * Builds WithDrawFailedPresenter objects for Dagger. The factory holds a members injector and
 * providers for the Activity and DataManager. Each get() creates a presenter from fresh provider
 * values and completes it with the members injector.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for WithDrawFailedPresenter. Every get() builds a new instance.
 */
public final class WithDrawFailedPresenter_Factory implements Factory<WithDrawFailedPresenter> {
  /**
   * Applied on every new presenter, after the constructor has set the context and DataManager.
   */
  private final MembersInjector<WithDrawFailedPresenter> withDrawFailedPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public WithDrawFailedPresenter_Factory(
      MembersInjector<WithDrawFailedPresenter> withDrawFailedPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.withDrawFailedPresenterMembersInjector = withDrawFailedPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WithDrawFailedPresenter get() {
    // A new presenter is returned on each call; both providers are asked again every time.
    return MembersInjectors.injectMembers(
        withDrawFailedPresenterMembersInjector,
        new WithDrawFailedPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Returns a factory around the given arguments with no validation, so a null provider would only
   * fail later, inside get().
   */
  public static Factory<WithDrawFailedPresenter> create(
      MembersInjector<WithDrawFailedPresenter> withDrawFailedPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new WithDrawFailedPresenter_Factory(
        withDrawFailedPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
