/*
 * Supplies ToubleFeedPresenter objects to Dagger. On each get() it takes one value from the
 * Activity provider and one from the DataManager provider, passes them to the presenter's
 * constructor, and then runs the members injector on the new object before returning it. The three
 * collaborators are stored once at construction and then read on every call.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ToubleFeedPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class ToubleFeedPresenter_Factory implements Factory<ToubleFeedPresenter> {
  private final MembersInjector<ToubleFeedPresenter> toubleFeedPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ToubleFeedPresenter_Factory(
      MembersInjector<ToubleFeedPresenter> toubleFeedPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.toubleFeedPresenterMembersInjector = toubleFeedPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ToubleFeedPresenter get() {
    // The constructor runs first and field injection second, so any field the injector sets is
    // still unset while the constructor runs.
    return MembersInjectors.injectMembers(
        toubleFeedPresenterMembersInjector,
        new ToubleFeedPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Does the same as the public constructor; it gives callers a static entry point that returns
   * the Factory interface type.
   */
  public static Factory<ToubleFeedPresenter> create(
      MembersInjector<ToubleFeedPresenter> toubleFeedPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ToubleFeedPresenter_Factory(
        toubleFeedPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
