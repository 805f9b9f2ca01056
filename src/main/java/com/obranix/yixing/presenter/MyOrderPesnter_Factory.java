/*
 * Assembles MyOrderPesnter instances: each get() fetches an Activity and a DataManager from the
 * stored providers, constructs the presenter and runs the members injector over it before
 * returning it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MyOrderPesnter. Every get() builds a new instance, so nothing is cached here.
 */
public final class MyOrderPesnter_Factory implements Factory<MyOrderPesnter> {
  private final MembersInjector<MyOrderPesnter> myOrderPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Only stores the three references; neither provider is called until get().
   */
  public MyOrderPesnter_Factory(
      MembersInjector<MyOrderPesnter> myOrderPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.myOrderPesnterMembersInjector = myOrderPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyOrderPesnter get() {
    // injectMembers gives back the very presenter passed in, so the caller receives the object the
    // constructor made.
    return MembersInjectors.injectMembers(
        myOrderPesnterMembersInjector,
        new MyOrderPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor directly.
   */
  public static Factory<MyOrderPesnter> create(
      MembersInjector<MyOrderPesnter> myOrderPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MyOrderPesnter_Factory(
        myOrderPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
