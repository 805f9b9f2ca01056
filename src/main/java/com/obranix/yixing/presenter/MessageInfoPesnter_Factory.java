/*
 * Dagger factory for MessageInfoPesnter. create() and the constructor only store a members
 * injector and two providers. Each get() reads the Activity and DataManager from those providers,
 * builds the presenter, then passes it through MembersInjectors.injectMembers, which returns the
 * same instance with any injected members filled in.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.network.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for MessageInfoPesnter. Every get() builds a new instance.
 */
public final class MessageInfoPesnter_Factory implements Factory<MessageInfoPesnter> {
  /**
   * Applied to each new presenter after its constructor has run.
   */
  private final MembersInjector<MessageInfoPesnter> messageInfoPesnterMembersInjector;
  private final Provider<Activity> mActivityProvider;
  private final Provider<DataManager> dataManagerProvider;

  public MessageInfoPesnter_Factory(
      MembersInjector<MessageInfoPesnter> messageInfoPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.messageInfoPesnterMembersInjector = messageInfoPesnterMembersInjector;
    this.mActivityProvider = mActivityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MessageInfoPesnter get() {
    // The construction has to come first, because member injection needs an existing object to
    // work on.
    return MembersInjectors.injectMembers(
        messageInfoPesnterMembersInjector,
        new MessageInfoPesnter(mActivityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static counterpart of the constructor, with the same three arguments and no extra work.
   */
  public static Factory<MessageInfoPesnter> create(
      MembersInjector<MessageInfoPesnter> messageInfoPesnterMembersInjector,
      Provider<Activity> mActivityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MessageInfoPesnter_Factory(
        messageInfoPesnterMembersInjector, mActivityProvider, dataManagerProvider);
  }
}
