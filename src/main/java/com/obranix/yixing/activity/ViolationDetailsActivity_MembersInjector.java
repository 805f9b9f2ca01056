/*
 * Sets the presenter on a ViolationDetailsActivity from a provider, handing the field write to
 * BaseActivity's injector.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ViolationDetailPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViolationDetailsActivity_MembersInjector
    implements MembersInjector<ViolationDetailsActivity> {
  /**
   * Handed to BaseActivity's injector on each injectMembers call.
   */
  private final Provider<ViolationDetailPesnter> mPresenterProvider;

  public ViolationDetailsActivity_MembersInjector(
      Provider<ViolationDetailPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ViolationDetailsActivity> create(
      Provider<ViolationDetailPesnter> mPresenterProvider) {
    return new ViolationDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ViolationDetailsActivity instance) {
    // A null activity fails fast with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
