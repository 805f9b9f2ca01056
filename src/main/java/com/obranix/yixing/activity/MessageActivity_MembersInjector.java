/*
 * Gives a MessageActivity its MessagePesnter provider through Dagger's MembersInjector interface.
 * create only wraps the provider, and injectMembers passes it with the instance to
 * BaseActivity_MembersInjector.injectMPresenter, the only injection step.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.MessagePesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<MessagePesnter> mPresenterProvider;

  public MessageActivity_MembersInjector(Provider<MessagePesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<MessagePesnter> mPresenterProvider) {
    return new MessageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    // A null target is rejected with a NullPointerException, so injectMPresenter is never called
    // with null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
