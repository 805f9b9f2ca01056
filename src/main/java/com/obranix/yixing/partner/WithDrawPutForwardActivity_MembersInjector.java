/*
 * Injects the presenter of a WithDrawPutForwardActivity: create and the constructor wrap a
 * WithDrawPresenter provider, and injectMembers rejects a null activity, then hands the activity
 * and provider to the base activity's presenter helper.
 */
package com.obranix.yixing.partner;

import com.obranix.yixing.base.BaseActivity_MembersInjector;
import com.obranix.yixing.presenter.WithDrawPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithDrawPutForwardActivity_MembersInjector implements MembersInjector<WithDrawPutForwardActivity> {
  /**
   * Kept as a provider, so each injection asks it for the presenter instance.
   */
  private final Provider<WithDrawPresenter> mPresenterProvider;

  public WithDrawPutForwardActivity_MembersInjector(Provider<WithDrawPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WithDrawPutForwardActivity> create(
      Provider<WithDrawPresenter> mPresenterProvider) {
    return new WithDrawPutForwardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WithDrawPutForwardActivity instance) {
    // A null activity fails fast with an exception before anything is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the base activity's helper, since mPresenter is a member of BaseActivity and
    // not of this activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
