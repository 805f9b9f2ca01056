/*
 * Supplies SetUserInfoPresenter instances for injection. On every get() it takes an Activity and
 * then a DataManager from its providers, creates a new presenter, lets the members injector act on
 * it and returns that object. create only wraps the same three dependencies in a new factory.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The fields are final and shared by every get() call on this factory.
 */
public final class SetUserInfoPresenter_Factory implements Factory<SetUserInfoPresenter> {
  private final MembersInjector<SetUserInfoPresenter> setUserInfoPresenterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public SetUserInfoPresenter_Factory(
      MembersInjector<SetUserInfoPresenter> setUserInfoPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.setUserInfoPresenterMembersInjector = setUserInfoPresenterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SetUserInfoPresenter get() {
    // The presenter from the constructor on the line below is the value returned once the injector
    // has run on it.
    return MembersInjectors.injectMembers(
        setUserInfoPresenterMembersInjector,
        new SetUserInfoPresenter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * No provider is read here; each get() reads them afresh.
   */
  public static Factory<SetUserInfoPresenter> create(
      MembersInjector<SetUserInfoPresenter> setUserInfoPresenterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SetUserInfoPresenter_Factory(
        setUserInfoPresenterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
