package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ToubleFeedInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TroubleFeedInfoActivity_MembersInjector implements MembersInjector<TroubleFeedInfoActivity> {
  private final Provider<ToubleFeedInfoPresenter> mPresenterProvider;

  public TroubleFeedInfoActivity_MembersInjector(Provider<ToubleFeedInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TroubleFeedInfoActivity> create(Provider<ToubleFeedInfoPresenter> mPresenterProvider) {
    return new TroubleFeedInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TroubleFeedInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
