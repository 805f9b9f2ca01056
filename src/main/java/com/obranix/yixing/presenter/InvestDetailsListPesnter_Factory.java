/*
 * Builds InvestDetailsListPesnter objects for Dagger. Each get() pulls an Activity and a
 * DataManager from the providers and constructs a new presenter with them. It then applies the
 * members injector before returning it, so the factory holds no presenter of its own.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for InvestDetailsListPesnter. Every get() builds a new instance.
 */
public final class InvestDetailsListPesnter_Factory implements Factory<InvestDetailsListPesnter> {
  /**
   * Applied in get() to every new presenter, it runs after the constructor, not in place of it.
   */
  private final MembersInjector<InvestDetailsListPesnter> investDetailsListPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public InvestDetailsListPesnter_Factory(
      MembersInjector<InvestDetailsListPesnter> investDetailsListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.investDetailsListPesnterMembersInjector = investDetailsListPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvestDetailsListPesnter get() {
    // The providers are read on every call, Activity first and then DataManager, because Java
    // evaluates constructor arguments left to right.
    return MembersInjectors.injectMembers(
        investDetailsListPesnterMembersInjector,
        new InvestDetailsListPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<InvestDetailsListPesnter> create(
      MembersInjector<InvestDetailsListPesnter> investDetailsListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new InvestDetailsListPesnter_Factory(
        investDetailsListPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
