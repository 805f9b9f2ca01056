/*
 * Builds MessagePesnter instances for Dagger. create only wraps a members injector and two
 * providers. Each get() takes an Activity and a DataManager from those providers, passes them to
 * the constructor, and then has the members injector fill the new object before returning it.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MessagePesnter. Every get() builds a new instance.
 */
public final class MessagePesnter_Factory implements Factory<MessagePesnter> {
  /**
   * The members injector runs after the constructor, so no member-injected field is set while the
   * constructor executes.
   */
  private final MembersInjector<MessagePesnter> messagePesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MessagePesnter_Factory(
      MembersInjector<MessagePesnter> messagePesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.messagePesnterMembersInjector = messagePesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MessagePesnter get() {
    // Both providers are asked again on every call, so the Activity and DataManager handed over
    // depend on how Dagger scopes those providers.
    return MembersInjectors.injectMembers(
        messagePesnterMembersInjector,
        new MessagePesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Only forwards its three arguments to the constructor and resolves nothing itself.
   */
  public static Factory<MessagePesnter> create(
      MembersInjector<MessagePesnter> messagePesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MessagePesnter_Factory(
        messagePesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
