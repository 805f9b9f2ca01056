/*
 * Supplies RechargePresenter objects to Dagger. Each get() reads an Activity and a DataManager
 * from its providers, constructs the presenter with them, and then runs the members injector on
 * the result. The static create method is how the factory itself is built, and it only forwards
 * its arguments.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for RechargePresenter. Every get() builds a new instance.
 */
public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
  /**
   * The members injector is applied after construction, so member-injected fields are still unset
   * inside the RechargePresenter constructor.
   */
  private final MembersInjector<RechargePresenter> rechargePresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Stores the three dependencies as given. No provider is queried until get() is called.
   */
  public RechargePresenter_Factory(
      MembersInjector<RechargePresenter> rechargePresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.rechargePresenterMembersInjector = rechargePresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RechargePresenter get() {
    // injectMembers fills the members of the instance it receives and returns that same instance.
    return MembersInjectors.injectMembers(
        rechargePresenterMembersInjector,
        new RechargePresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<RechargePresenter> create(
      MembersInjector<RechargePresenter> rechargePresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    // create does no checks and no caching. Each call returns a separate factory.
    return new RechargePresenter_Factory(
        rechargePresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
