/*
 * Dagger members injector for PartnerPlanActivity. It stores the InvestPresenter provider given to
 * its constructor or to create, and injectMembers delegates the presenter injection to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.obranix.yixing.partner;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.InvestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerPlanActivity_MembersInjector
    implements MembersInjector<PartnerPlanActivity> {
  private final Provider<InvestPresenter> mPresenterProvider;

  public PartnerPlanActivity_MembersInjector(Provider<InvestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerPlanActivity> create(
      Provider<InvestPresenter> mPresenterProvider) {
    return new PartnerPlanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerPlanActivity instance) {
    // A null target throws a NullPointerException with a message instead of being passed to the
    // shared injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
