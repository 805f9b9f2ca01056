/*
 * Dagger member injector for BikeRidingActivity: it keeps a Provider of BikeRidingPresenter and,
 * in injectMembers, passes it to BaseActivity_MembersInjector.injectMPresenter so the presenter
 * declared by the base class gets filled.
 */
package com.obranix.yixing.activity;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.BikeRidingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikeRidingActivity_MembersInjector implements MembersInjector<BikeRidingActivity> {
  private final Provider<BikeRidingPresenter> mPresenterProvider;

  public BikeRidingActivity_MembersInjector(Provider<BikeRidingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<BikeRidingActivity> create(Provider<BikeRidingPresenter> mPresenterProvider) {
    return new BikeRidingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BikeRidingActivity instance) {
    // A null target fails with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
