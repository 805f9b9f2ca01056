/*
 * Produces FeedBackPresenter instances for Dagger, one new object per get(). It constructs the
 * presenter from the Activity and DataManager providers and then runs the members injector on it,
 * so member injection always follows the constructor.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for FeedBackPresenter. Every get() builds a new instance.
 */
public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
  /**
   * Shared by every presenter this factory builds, it is stored once and applied in get().
   */
  private final MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public FeedBackPresenter_Factory(
      MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.feedBackPresenterMembersInjector = feedBackPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FeedBackPresenter get() {
    // injectMembers returns the instance it was given, so the caller receives the newly built
    // presenter.
    return MembersInjectors.injectMembers(
        feedBackPresenterMembersInjector,
        new FeedBackPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<FeedBackPresenter> create(
      MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new FeedBackPresenter_Factory(
        feedBackPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
