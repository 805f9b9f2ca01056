/*
 * Dagger members injector for SignUpActivity. injectMembers rejects a null instance, then passes
 * the instance and the presenter provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.partner;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.MemberContractPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<MemberContractPresenter> mPresenterProvider;

  public SignUpActivity_MembersInjector(Provider<MemberContractPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<MemberContractPresenter> mPresenterProvider) {
    return new SignUpActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // Injecting into null fails at once with a message, instead of failing later inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
