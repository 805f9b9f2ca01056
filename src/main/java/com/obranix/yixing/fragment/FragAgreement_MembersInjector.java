/*
 * Sets FragAgreement's presenter field from a provider of AgreeListPesnter when the fragment
 * component injects it.
 */
package com.obranix.yixing.fragment;

import com.obranix.yixing.presenter.AgreeListPesnter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragAgreement_MembersInjector implements MembersInjector<FragAgreement> {
  private final Provider<AgreeListPesnter> mPresenterProvider;

  public FragAgreement_MembersInjector(Provider<AgreeListPesnter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FragAgreement> create(
      Provider<AgreeListPesnter> mPresenterProvider) {
    return new FragAgreement_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FragAgreement instance) {
    // A null target throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the inherited BaseFragment field directly, getting a value from the provider on each
    // call.
    instance.mPresenter = mPresenterProvider.get();
  }
}
