/*
 * Supplies ViolationDetailPesnter objects for Dagger. The factory keeps a members injector and two
 * providers. Each get() takes an Activity and a DataManager from the providers, builds the
 * presenter with them, and runs the members injector on it before returning it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ViolationDetailPesnter. Every get() builds a new instance.
 */
public final class ViolationDetailPesnter_Factory implements Factory<ViolationDetailPesnter> {
  /**
   * Applied to each new presenter after its constructor has run, so anything it injects can rely
   * on the constructor arguments already being set.
   */
  private final MembersInjector<ViolationDetailPesnter> violationDetailPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ViolationDetailPesnter_Factory(
      MembersInjector<ViolationDetailPesnter> violationDetailPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.violationDetailPesnterMembersInjector = violationDetailPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ViolationDetailPesnter get() {
    // No instance is kept: a second get() builds a second presenter, and it asks both providers
    // again.
    return MembersInjectors.injectMembers(
        violationDetailPesnterMembersInjector,
        new ViolationDetailPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Only wraps the three arguments in a new factory, with no checks on them.
   */
  public static Factory<ViolationDetailPesnter> create(
      MembersInjector<ViolationDetailPesnter> violationDetailPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ViolationDetailPesnter_Factory(
        violationDetailPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
