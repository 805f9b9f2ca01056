/*
 * Supplies DespoitPresenter objects to Dagger. get() constructs a new presenter from the Activity
 * and DataManager the providers return, then passes it through the members injector. Any field or
 * method injection the class declares therefore runs after its constructor.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for DespoitPresenter. Every get() builds a new instance.
 */
public final class DespoitPresenter_Factory implements Factory<DespoitPresenter> {
  /**
   * Never replaced after construction, so each get() reuses this injector on a new presenter.
   */
  private final MembersInjector<DespoitPresenter> despoitPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public DespoitPresenter_Factory(
      MembersInjector<DespoitPresenter> despoitPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.despoitPresenterMembersInjector = despoitPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DespoitPresenter get() {
    // Both providers are asked afresh on each call.
    return MembersInjectors.injectMembers(
        despoitPresenterMembersInjector,
        new DespoitPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Equivalent to calling the constructor with the same three arguments.
   */
  public static Factory<DespoitPresenter> create(
      MembersInjector<DespoitPresenter> despoitPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new DespoitPresenter_Factory(
        despoitPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
