/*
 * Dagger factory for MemberContractPresenter. It holds a members injector and two providers, and
 * combines them only when get() is called. get() reads the Activity and DataManager from the
 * providers, constructs the presenter, then lets MembersInjectors.injectMembers apply any member
 * injection and return that same object. create() does nothing but call the constructor.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MemberContractPresenter. Every get() builds a new instance.
 */
public final class MemberContractPresenter_Factory implements Factory<MemberContractPresenter> {
  /**
   * Runs after the constructor, so anything it injects can rely on a constructed presenter.
   */
  private final MembersInjector<MemberContractPresenter> memberContractPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MemberContractPresenter_Factory(
      MembersInjector<MemberContractPresenter> memberContractPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.memberContractPresenterMembersInjector = memberContractPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MemberContractPresenter get() {
    // Both providers are queried on every call. Whether they return shared objects depends on
    // their own bindings.
    return MembersInjectors.injectMembers(
        memberContractPresenterMembersInjector,
        new MemberContractPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Equivalent to the constructor; it stores the three arguments and does no work until get().
   */
  public static Factory<MemberContractPresenter> create(
      MembersInjector<MemberContractPresenter> memberContractPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MemberContractPresenter_Factory(
        memberContractPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
