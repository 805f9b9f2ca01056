/*
 * Supplies ScanInfoPresenter instances to the injection graph. Each get() reads the Activity
 * provider, then the DataManager provider, builds a new presenter with both values, runs the
 * members injector on it and returns it. The static create method only builds the factory and
 * resolves nothing itself.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * All three fields are final and set once, so they are the same for every presenter this factory
 * makes.
 */
public final class ScanInfoPresenter_Factory implements Factory<ScanInfoPresenter> {
  private final MembersInjector<ScanInfoPresenter> scanInfoPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ScanInfoPresenter_Factory(
      MembersInjector<ScanInfoPresenter> scanInfoPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.scanInfoPresenterMembersInjector = scanInfoPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ScanInfoPresenter get() {
    // injectMembers hands back the instance it injected, so get() returns the presenter
    // constructed here.
    return MembersInjectors.injectMembers(
        scanInfoPresenterMembersInjector,
        new ScanInfoPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Nothing is fetched from the providers here; that happens on each get().
   */
  public static Factory<ScanInfoPresenter> create(
      MembersInjector<ScanInfoPresenter> scanInfoPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ScanInfoPresenter_Factory(
        scanInfoPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
