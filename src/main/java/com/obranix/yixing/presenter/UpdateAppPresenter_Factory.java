/*
 * Builds UpdateAppPresenter instances for Dagger. get() pulls an Activity and a DataManager from
 * their providers, constructs the presenter with them, and passes the result through the members
 * injector, which fills any injected fields. The injector and both providers are final and fixed
 * when the factory is made, so each get() uses the same sources.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for UpdateAppPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class UpdateAppPresenter_Factory implements Factory<UpdateAppPresenter> {
  private final MembersInjector<UpdateAppPresenter> updateAppPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public UpdateAppPresenter_Factory(
      MembersInjector<UpdateAppPresenter> updateAppPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.updateAppPresenterMembersInjector = updateAppPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UpdateAppPresenter get() {
    // The order matters: constructor arguments come from the providers, and only the finished
    // object goes to injectMembers, which returns that same object.
    return MembersInjectors.injectMembers(
        updateAppPresenterMembersInjector,
        new UpdateAppPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<UpdateAppPresenter> create(
      MembersInjector<UpdateAppPresenter> updateAppPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new UpdateAppPresenter_Factory(
        updateAppPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
