/*
 * Builds ViolationDealPesnter objects for Dagger. create stores a members injector and providers
 * for the Activity and the DataManager. On each get() one value is taken from each provider and
 * handed to the presenter's constructor, then the members injector runs on the new object before
 * it is returned.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ViolationDealPesnter. Every get() builds a new instance.
 */
public final class ViolationDealPesnter_Factory implements Factory<ViolationDealPesnter> {
  /**
   * Runs after construction, so injected members are set only once the constructor and its super
   * call have finished.
   */
  private final MembersInjector<ViolationDealPesnter> violationDealPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ViolationDealPesnter_Factory(
      MembersInjector<ViolationDealPesnter> violationDealPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.violationDealPesnterMembersInjector = violationDealPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ViolationDealPesnter get() {
    // Both providers are asked again on every call; whether the same Activity or DataManager comes
    // back is decided by those providers, not by this factory.
    return MembersInjectors.injectMembers(
        violationDealPesnterMembersInjector,
        new ViolationDealPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static creator that only forwards its three arguments to the constructor and makes no null
   * check.
   */
  public static Factory<ViolationDealPesnter> create(
      MembersInjector<ViolationDealPesnter> violationDealPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ViolationDealPesnter_Factory(
        violationDealPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
