/*
 * Builds WithDrawPresenter for Dagger. get() takes an Activity and a DataManager from their
 * providers and calls the constructor. It then runs the members injector over the new object
 * before returning it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for WithDrawPresenter. Every get() builds a new instance.
 */
public final class WithDrawPresenter_Factory implements Factory<WithDrawPresenter> {
  private final MembersInjector<WithDrawPresenter> withDrawPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public WithDrawPresenter_Factory(
      MembersInjector<WithDrawPresenter> withDrawPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.withDrawPresenterMembersInjector = withDrawPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WithDrawPresenter get() {
    // Both providers are asked again on each request, so the presenter gets whatever instances
    // they give at that moment. Member injection runs after construction, so injected fields are
    // still unset inside the constructor.
    return MembersInjectors.injectMembers(
        withDrawPresenterMembersInjector,
        new WithDrawPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static entry used to wire the factory. It stores the three arguments unchanged.
   */
  public static Factory<WithDrawPresenter> create(
      MembersInjector<WithDrawPresenter> withDrawPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new WithDrawPresenter_Factory(
        withDrawPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
