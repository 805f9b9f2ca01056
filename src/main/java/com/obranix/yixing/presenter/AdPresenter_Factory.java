/*
 * Supplies AdPresenter objects by holding a members injector and two providers, then building the
 * presenter from fresh provider lookups and injecting its members on each get().
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for AdPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class AdPresenter_Factory implements Factory<AdPresenter> {
  /**
   * Runs in get() only after the constructor returns, so anything the presenter receives by field
   * or method injection is set once construction has finished.
   */
  private final MembersInjector<AdPresenter> adPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public AdPresenter_Factory(
      MembersInjector<AdPresenter> adPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.adPresenterMembersInjector = adPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AdPresenter get() {
    // The Activity comes before the DataManager, matching the AdPresenter constructor;
    // injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        adPresenterMembersInjector,
        new AdPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<AdPresenter> create(
      MembersInjector<AdPresenter> adPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new AdPresenter_Factory(
        adPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
