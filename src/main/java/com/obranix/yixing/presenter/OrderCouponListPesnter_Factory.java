/*
 * Builds OrderCouponListPesnter objects by combining the stored members injector and two providers
 * on each get(), where the presenter is constructed from a freshly resolved Activity and
 * DataManager and then has its members injected.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for OrderCouponListPesnter. Every get() builds a new instance, so nothing is cached here.
 */
public final class OrderCouponListPesnter_Factory implements Factory<OrderCouponListPesnter> {
  private final MembersInjector<OrderCouponListPesnter> orderCouponListPesnterMembersInjector;
  /**
   * Read once per get(); the Activity it yields becomes the constructor's first argument.
   */
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public OrderCouponListPesnter_Factory(
      MembersInjector<OrderCouponListPesnter> orderCouponListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.orderCouponListPesnterMembersInjector = orderCouponListPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public OrderCouponListPesnter get() {
    // If either provider throws, no presenter is built and the injector does not run, because both
    // arguments are evaluated first.
    return MembersInjectors.injectMembers(
        orderCouponListPesnterMembersInjector,
        new OrderCouponListPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Creates a factory that behaves the same as one made with the constructor.
   */
  public static Factory<OrderCouponListPesnter> create(
      MembersInjector<OrderCouponListPesnter> orderCouponListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new OrderCouponListPesnter_Factory(
        orderCouponListPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
