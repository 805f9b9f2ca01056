/*
 * Produces MyPresenter instances from an Activity provider, a DataManager provider and a members
 * injector, and combines them only when get() is called.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MyPresenter. Every get() builds a new instance, so nothing is cached here.
 */
public final class MyPresenter_Factory implements Factory<MyPresenter> {
  /**
   * Used after the constructor, so injected fields can rely on the constructor's work being done.
   */
  private final MembersInjector<MyPresenter> myPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MyPresenter_Factory(
      MembersInjector<MyPresenter> myPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.myPresenterMembersInjector = myPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyPresenter get() {
    // Resolves the Activity and then the DataManager, constructs the presenter with both, and
    // returns it once its members are injected.
    return MembersInjectors.injectMembers(
        myPresenterMembersInjector,
        new MyPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<MyPresenter> create(
      MembersInjector<MyPresenter> myPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    // Wraps the three arguments unchanged in a new factory.
    return new MyPresenter_Factory(
        myPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
