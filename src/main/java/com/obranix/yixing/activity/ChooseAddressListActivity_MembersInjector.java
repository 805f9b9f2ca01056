/*
 * Dagger member injector for ChooseAddressListActivity: it keeps a Provider of
 * ChooseAddressListPesnter and, in injectMembers, passes it to
 * BaseActivity_MembersInjector.injectMPresenter so the presenter declared by the base class gets
 * filled.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.ChooseAddressListPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseAddressListActivity_MembersInjector implements MembersInjector<ChooseAddressListActivity> {
  private final Provider<ChooseAddressListPesnter> mPresenterProvider;

  public ChooseAddressListActivity_MembersInjector(Provider<ChooseAddressListPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ChooseAddressListActivity> create(Provider<ChooseAddressListPesnter> mPresenterProvider) {
    return new ChooseAddressListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChooseAddressListActivity instance) {
    // A null target fails with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
