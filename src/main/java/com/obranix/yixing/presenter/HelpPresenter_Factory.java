/*
 * Creates HelpPresenter instances for Dagger. get() reads the Activity and DataManager providers,
 * constructs a new presenter, runs the members injector on it and returns it. Nothing is cached,
 * so each call yields its own presenter.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for HelpPresenter. Every get() builds a new instance.
 */
public final class HelpPresenter_Factory implements Factory<HelpPresenter> {
  /**
   * Stored once in the constructor and applied to each new presenter in get().
   */
  private final MembersInjector<HelpPresenter> helpPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public HelpPresenter_Factory(
      MembersInjector<HelpPresenter> helpPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.helpPresenterMembersInjector = helpPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HelpPresenter get() {
    return MembersInjectors.injectMembers(
        helpPresenterMembersInjector,
        new HelpPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Builds a factory from the three arguments without touching them, and the providers are not
   * read until get().
   */
  public static Factory<HelpPresenter> create(
      MembersInjector<HelpPresenter> helpPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new HelpPresenter_Factory(
        helpPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
