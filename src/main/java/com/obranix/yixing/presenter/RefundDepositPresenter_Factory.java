/*
 * Dagger factory that returns a fresh RefundDepositPresenter on each get(). It pulls an Activity
 * and a DataManager from two providers, calls the constructor, then has the members injector
 * complete the object. create is a static shortcut that only builds the factory from the same
 * three arguments.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for RefundDepositPresenter. Every get() builds a new instance.
 */
public final class RefundDepositPresenter_Factory implements Factory<RefundDepositPresenter> {
  /**
   * Runs after the constructor, so members it injects are not yet available while the presenter's
   * constructor executes.
   */
  private final MembersInjector<RefundDepositPresenter> refundDepositPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Keeps the injector and providers as passed in. Resolving them is deferred to get().
   */
  public RefundDepositPresenter_Factory(
      MembersInjector<RefundDepositPresenter> refundDepositPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.refundDepositPresenterMembersInjector = refundDepositPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RefundDepositPresenter get() {
    // The constructor arguments are resolved on every call. injectMembers then returns the same
    // instance with its members filled.
    return MembersInjectors.injectMembers(
        refundDepositPresenterMembersInjector,
        new RefundDepositPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<RefundDepositPresenter> create(
      MembersInjector<RefundDepositPresenter> refundDepositPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    // Only forwards its arguments. A new factory object is made on each call.
    return new RefundDepositPresenter_Factory(
        refundDepositPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
