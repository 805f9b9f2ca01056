package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.HelpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Gives a HelpCateListActivity its presenter: it keeps the Provider of HelpPresenter passed to the
 * constructor or to the static create factory, and injectMembers hands the activity and that
 * provider to BaseActivity_MembersInjector.injectMPresenter. A null activity throws a
 * NullPointerException before anything is passed on.
 */
public final class HelpCateListActivity_MembersInjector implements MembersInjector<HelpCateListActivity> {
  private final Provider<HelpPresenter> mPresenterProvider;

  public HelpCateListActivity_MembersInjector(Provider<HelpPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HelpCateListActivity> create(
      Provider<HelpPresenter> mPresenterProvider) {
    return new HelpCateListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HelpCateListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
