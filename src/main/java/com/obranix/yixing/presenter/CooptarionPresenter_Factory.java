/*
 * Creates CooptarionPresenter instances for Dagger. get() takes an Activity and a DataManager from
 * the providers, builds the presenter, then applies the members injector to it and returns it. No
 * instance is kept, so two get() calls give two presenters.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for CooptarionPresenter. Every get() builds a new instance.
 */
public final class CooptarionPresenter_Factory implements Factory<CooptarionPresenter> {
  private final MembersInjector<CooptarionPresenter> cooptarionPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public CooptarionPresenter_Factory(
      MembersInjector<CooptarionPresenter> cooptarionPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.cooptarionPresenterMembersInjector = cooptarionPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CooptarionPresenter get() {
    // Construction must come first because injectMembers works on an existing object, and it
    // returns that same presenter.
    return MembersInjectors.injectMembers(
        cooptarionPresenterMembersInjector,
        new CooptarionPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Returns a new factory holding the three arguments as given.
   */
  public static Factory<CooptarionPresenter> create(
      MembersInjector<CooptarionPresenter> cooptarionPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new CooptarionPresenter_Factory(
        cooptarionPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
