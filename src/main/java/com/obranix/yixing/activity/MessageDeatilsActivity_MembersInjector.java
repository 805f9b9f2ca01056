/*
 * Gives a MessageDeatilsActivity its MessageInfoPesnter provider through Dagger's MembersInjector
 * interface. The static create method only wraps the provider; injectMembers does the work by
 * handing it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.MessageInfoPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDeatilsActivity_MembersInjector
    implements MembersInjector<MessageDeatilsActivity> {
  private final Provider<MessageInfoPesnter> mPresenterProvider;

  public MessageDeatilsActivity_MembersInjector(Provider<MessageInfoPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageDeatilsActivity> create(
      Provider<MessageInfoPesnter> mPresenterProvider) {
    return new MessageDeatilsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageDeatilsActivity instance) {
    // A null target throws a NullPointerException before delegation, so the shared helper only
    // receives a real activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
