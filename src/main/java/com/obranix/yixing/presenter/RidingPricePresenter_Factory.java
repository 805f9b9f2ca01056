/*
 * Supplies RidingPricePresenter instances for injection. Each get() pulls an Activity and then a
 * DataManager from the providers, constructs a fresh presenter, applies the members injector and
 * returns that instance. create is a static shortcut to the constructor and holds no state of its
 * own.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Its fields are final and read on each get(), so one factory can produce any number of
 * presenters.
 */
public final class RidingPricePresenter_Factory implements Factory<RidingPricePresenter> {
  private final MembersInjector<RidingPricePresenter> ridingPricePresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public RidingPricePresenter_Factory(
      MembersInjector<RidingPricePresenter> ridingPricePresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.ridingPricePresenterMembersInjector = ridingPricePresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RidingPricePresenter get() {
    // The value returned is the new presenter itself, after the injector has run on it.
    return MembersInjectors.injectMembers(
        ridingPricePresenterMembersInjector,
        new RidingPricePresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * This calls no provider; dependencies are resolved only when get() is called.
   */
  public static Factory<RidingPricePresenter> create(
      MembersInjector<RidingPricePresenter> ridingPricePresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new RidingPricePresenter_Factory(
        ridingPricePresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
