/*
 * Builds AuthPresenter on demand from an Activity, a DataManager and a members injector; the
 * constructor only stores them, and all the work happens in get().
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for AuthPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  private final MembersInjector<AuthPresenter> authPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public AuthPresenter_Factory(
      MembersInjector<AuthPresenter> authPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.authPresenterMembersInjector = authPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AuthPresenter get() {
    // Each call asks both providers once, passes the Activity and then the DataManager to the
    // constructor, and only afterwards runs the members injector, whose injectMembers hands back
    // the same object.
    return MembersInjectors.injectMembers(
        authPresenterMembersInjector,
        new AuthPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static form of the constructor, taking the same three arguments in the same order.
   */
  public static Factory<AuthPresenter> create(
      MembersInjector<AuthPresenter> authPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new AuthPresenter_Factory(
        authPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
