/*
 * Hands out MyOrderDetailPesnter objects built from an Activity and a DataManager looked up on
 * each get(), after which the members injector fills in any injected members.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MyOrderDetailPesnter. Every get() builds a new instance, so nothing is cached here.
 */
public final class MyOrderDetailPesnter_Factory implements Factory<MyOrderDetailPesnter> {
  /**
   * Final and shared by every presenter this factory makes; it is applied to each one right after
   * construction.
   */
  private final MembersInjector<MyOrderDetailPesnter> myOrderDetailPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MyOrderDetailPesnter_Factory(
      MembersInjector<MyOrderDetailPesnter> myOrderDetailPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.myOrderDetailPesnterMembersInjector = myOrderDetailPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyOrderDetailPesnter get() {
    // For example, two get() calls give two distinct presenters, and the injector has run once on
    // each of them.
    return MembersInjectors.injectMembers(
        myOrderDetailPesnterMembersInjector,
        new MyOrderDetailPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<MyOrderDetailPesnter> create(
      MembersInjector<MyOrderDetailPesnter> myOrderDetailPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    // Takes the same three arguments in the same order as the constructor.
    return new MyOrderDetailPesnter_Factory(
        myOrderDetailPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
