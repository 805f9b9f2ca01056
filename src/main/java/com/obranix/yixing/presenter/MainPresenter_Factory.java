/*
 * Turns two providers and a members injector into MainPresenter instances: get() resolves the
 * Activity and DataManager, calls the constructor, then injects the presenter's members and
 * returns it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MainPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  /**
   * Resolved once per get() and second, after the Activity provider, as the constructor's argument
   * order requires.
   */
  private final Provider<DataManager> dataManagerProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MainPresenter get() {
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector,
        new MainPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static twin of the constructor; it adds no checks and keeps nothing beyond the new factory it
   * returns.
   */
  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MainPresenter_Factory(
        mainPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
