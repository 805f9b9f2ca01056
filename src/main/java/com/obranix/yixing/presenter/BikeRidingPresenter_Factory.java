/*
 * Produces BikeRidingPresenter instances: the three fields are fixed at construction, and each
 * get() pulls an Activity and a DataManager from its providers, constructs the presenter with them
 * and finishes it with member injection.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for BikeRidingPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class BikeRidingPresenter_Factory implements Factory<BikeRidingPresenter> {
  /**
   * Applied to every new presenter in get(), always after the constructor returns.
   */
  private final MembersInjector<BikeRidingPresenter> bikeRidingPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public BikeRidingPresenter_Factory(
      MembersInjector<BikeRidingPresenter> bikeRidingPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.bikeRidingPresenterMembersInjector = bikeRidingPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BikeRidingPresenter get() {
    return MembersInjectors.injectMembers(
        bikeRidingPresenterMembersInjector,
        new BikeRidingPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Returns a new factory on each call; the arguments go straight to the constructor, so a null
   * provider is not rejected here and only fails later, when get() uses it.
   */
  public static Factory<BikeRidingPresenter> create(
      MembersInjector<BikeRidingPresenter> bikeRidingPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new BikeRidingPresenter_Factory(
        bikeRidingPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
