/*
 * Supplies RidingPresenter instances to the injection graph. Each get() asks both providers for
 * their current values, Activity first and then DataManager because Java evaluates arguments left
 * to right. It then builds a new presenter, runs the members injector on it and returns that same
 * object. Nothing is cached, so every get() yields a separate presenter.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The three final fields are set once in the constructor and read on every get().
 */
public final class RidingPresenter_Factory implements Factory<RidingPresenter> {
  private final MembersInjector<RidingPresenter> ridingPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public RidingPresenter_Factory(
      MembersInjector<RidingPresenter> ridingPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.ridingPresenterMembersInjector = ridingPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RidingPresenter get() {
    // MembersInjectors.injectMembers returns the instance it was given after injecting it, so the
    // caller receives the presenter built on the line below.
    return MembersInjectors.injectMembers(
        ridingPresenterMembersInjector,
        new RidingPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * This only wraps the three dependencies in a new factory; no provider is called until get().
   */
  public static Factory<RidingPresenter> create(
      MembersInjector<RidingPresenter> ridingPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new RidingPresenter_Factory(
        ridingPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
