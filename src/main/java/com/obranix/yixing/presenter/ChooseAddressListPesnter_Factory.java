/*
 * Builds ChooseAddressListPesnter objects for Dagger. get() pulls an Activity and a DataManager
 * from the two providers and constructs the presenter with them. It then runs the members injector
 * on that new object before returning it, so each call yields a fresh, separately injected
 * presenter.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for ChooseAddressListPesnter. Every get() builds a new instance.
 */
public final class ChooseAddressListPesnter_Factory implements Factory<ChooseAddressListPesnter> {
  /**
   * Applied after construction in get(), it fills any injected fields or methods the presenter
   * declares.
   */
  private final MembersInjector<ChooseAddressListPesnter> chooseAddressListPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public ChooseAddressListPesnter_Factory(
      MembersInjector<ChooseAddressListPesnter> chooseAddressListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.chooseAddressListPesnterMembersInjector = chooseAddressListPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChooseAddressListPesnter get() {
    // The providers are queried on each call, so the presenter receives whatever Activity and
    // DataManager they supply at that moment.
    return MembersInjectors.injectMembers(
        chooseAddressListPesnterMembersInjector,
        new ChooseAddressListPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  public static Factory<ChooseAddressListPesnter> create(
      MembersInjector<ChooseAddressListPesnter> chooseAddressListPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ChooseAddressListPesnter_Factory(
        chooseAddressListPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
