/*
 * Supplies ToubleFeedInfoPresenter instances: get() resolves an Activity and a DataManager through
 * the two providers, builds the presenter with them in that order, then lets the members injector
 * finish it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ToubleFeedInfoPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class ToubleFeedInfoPresenter_Factory implements Factory<ToubleFeedInfoPresenter> {
  /**
   * Shared by all presenters from this factory and run once on each, directly after its
   * constructor.
   */
  private final MembersInjector<ToubleFeedInfoPresenter> toubleFeedInfoPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ToubleFeedInfoPresenter_Factory(
      MembersInjector<ToubleFeedInfoPresenter> toubleFeedInfoPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    // Fields are assigned without checks, so a missing provider shows up only when get() reaches
    // it.
    this.toubleFeedInfoPresenterMembersInjector = toubleFeedInfoPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ToubleFeedInfoPresenter get() {
    // Nothing is kept between calls: three get() calls cost six provider lookups and yield three
    // presenters.
    return MembersInjectors.injectMembers(
        toubleFeedInfoPresenterMembersInjector,
        new ToubleFeedInfoPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<ToubleFeedInfoPresenter> create(
      MembersInjector<ToubleFeedInfoPresenter> toubleFeedInfoPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ToubleFeedInfoPresenter_Factory(
        toubleFeedInfoPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
