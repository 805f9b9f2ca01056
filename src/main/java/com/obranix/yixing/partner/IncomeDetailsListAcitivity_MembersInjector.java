/*
 * Dagger members injector for IncomeDetailsListAcitivity. It keeps the presenter provider given to
 * its constructor or to create, and injectMembers hands the activity and that provider to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.partner;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.InvestDetailsListPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomeDetailsListAcitivity_MembersInjector
    implements MembersInjector<IncomeDetailsListAcitivity> {
  private final Provider<InvestDetailsListPesnter> mPresenterProvider;

  public IncomeDetailsListAcitivity_MembersInjector(
      Provider<InvestDetailsListPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IncomeDetailsListAcitivity> create(
      Provider<InvestDetailsListPesnter> mPresenterProvider) {
    return new IncomeDetailsListAcitivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IncomeDetailsListAcitivity instance) {
    // A null target fails at once with a NullPointerException before the shared injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
