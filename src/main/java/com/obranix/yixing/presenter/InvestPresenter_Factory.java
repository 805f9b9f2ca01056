/*
 * Dagger factory that builds an InvestPresenter and then runs the members injector over it.
 * create() only stores the three arguments. get() asks both providers on each call, constructs the
 * presenter with their values and passes it through MembersInjectors.injectMembers, which returns
 * that same instance.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for InvestPresenter. Every get() builds a new instance.
 */
public final class InvestPresenter_Factory implements Factory<InvestPresenter> {
  /**
   * Applied after construction, so any field or method injection on the presenter works on a fully
   * built object.
   */
  private final MembersInjector<InvestPresenter> investPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public InvestPresenter_Factory(
      MembersInjector<InvestPresenter> investPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.investPresenterMembersInjector = investPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvestPresenter get() {
    // Order matters: the constructor needs the Activity and DataManager first, and injection can
    // only run on an existing instance.
    return MembersInjectors.injectMembers(
        investPresenterMembersInjector,
        new InvestPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Same as the constructor: it stores the providers and does no work until get() is called.
   */
  public static Factory<InvestPresenter> create(
      MembersInjector<InvestPresenter> investPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new InvestPresenter_Factory(
        investPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
