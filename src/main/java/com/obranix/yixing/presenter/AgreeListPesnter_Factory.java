/*
 * Dagger factory for AgreeListPesnter. It holds a members injector and providers for the Activity
 * and the DataManager, and each get() builds the presenter from fresh provider values, then runs
 * member injection on it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for AgreeListPesnter. Every get() builds a new instance.
 */
public final class AgreeListPesnter_Factory implements Factory<AgreeListPesnter> {
  /**
   * Runs after construction to fill any injected members.
   */
  private final MembersInjector<AgreeListPesnter> agreeListPesnterMembersInjector;
  /**
   * Queried again on every get(), so each presenter receives whatever Activity the provider
   * supplies at that moment.
   */
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public AgreeListPesnter_Factory(
      MembersInjector<AgreeListPesnter> agreeListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.agreeListPesnterMembersInjector = agreeListPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AgreeListPesnter get() {
    return MembersInjectors.injectMembers(
        agreeListPesnterMembersInjector,
        new AgreeListPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static entry point that Dagger uses in place of the constructor; it only wraps the three
   * arguments.
   */
  public static Factory<AgreeListPesnter> create(
      MembersInjector<AgreeListPesnter> agreeListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new AgreeListPesnter_Factory(
        agreeListPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
