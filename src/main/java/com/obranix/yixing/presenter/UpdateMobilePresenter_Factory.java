/*
 * Creates UpdateMobilePresenter objects on Dagger's request. Each get() resolves the Activity and
 * DataManager providers at call time, so it may receive fresh values on each call. It builds the
 * presenter from those two values and then applies the members injector to it. The factory keeps
 * no other state beyond these three final references.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for UpdateMobilePresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class UpdateMobilePresenter_Factory implements Factory<UpdateMobilePresenter> {
  private final MembersInjector<UpdateMobilePresenter> updateMobilePresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public UpdateMobilePresenter_Factory(
      MembersInjector<UpdateMobilePresenter> updateMobilePresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.updateMobilePresenterMembersInjector = updateMobilePresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UpdateMobilePresenter get() {
    // Injected fields are filled only after the constructor returns, so the constructor cannot
    // depend on them; the injected instance itself is what get() returns.
    return MembersInjectors.injectMembers(
        updateMobilePresenterMembersInjector,
        new UpdateMobilePresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Wraps the same three arguments in a new factory and is equivalent to calling the constructor
   * directly.
   */
  public static Factory<UpdateMobilePresenter> create(
      MembersInjector<UpdateMobilePresenter> updateMobilePresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new UpdateMobilePresenter_Factory(
        updateMobilePresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
