/*
 * Injects RefundDespotiSuccessActivity's presenter for Dagger. create wraps a Provider of
 * RefundDepositPresenter in a new injector, and injectMembers passes each non-null activity and
 * that provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.RefundDepositPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundDespotiSuccessActivity_MembersInjector
    implements MembersInjector<RefundDespotiSuccessActivity> {
  private final Provider<RefundDepositPresenter> mPresenterProvider;

  public RefundDespotiSuccessActivity_MembersInjector(
      Provider<RefundDepositPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RefundDespotiSuccessActivity> create(
      Provider<RefundDepositPresenter> mPresenterProvider) {
    return new RefundDespotiSuccessActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RefundDespotiSuccessActivity instance) {
    // A null activity fails here with an explicit message before the base injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
