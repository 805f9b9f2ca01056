/*
 * Creates ViolationPesnter objects for Dagger. create stores the members injector and the Activity
 * and DataManager providers. Each get() calls the presenter's constructor with fresh values from
 * those providers, then lets the members injector complete the object.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ViolationPesnter. Every get() builds a new instance.
 */
public final class ViolationPesnter_Factory implements Factory<ViolationPesnter> {
  /**
   * Used only in get(), after the constructor, on each new presenter.
   */
  private final MembersInjector<ViolationPesnter> violationPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ViolationPesnter_Factory(
      MembersInjector<ViolationPesnter> violationPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.violationPesnterMembersInjector = violationPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ViolationPesnter get() {
    // Every call produces a new presenter, so two screens never share one through this factory.
    return MembersInjectors.injectMembers(
        violationPesnterMembersInjector,
        new ViolationPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Returns a new factory around the given arguments and does nothing else.
   */
  public static Factory<ViolationPesnter> create(
      MembersInjector<ViolationPesnter> violationPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ViolationPesnter_Factory(
        violationPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
