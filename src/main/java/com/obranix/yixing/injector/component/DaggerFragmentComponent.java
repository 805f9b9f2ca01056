/*
 * Implements FragmentComponent by wiring providers by hand in initialize. The host Activity from
 * FragmentModule is cached, while the DataManager is fetched through the parent AppComponent on
 * each get. Both feed the presenter factories, and members injectors set each presenter into its
 * fragment. Each inject method simply forwards the fragment to its injector.
 */
package com.obranix.yixing.injector.component;

import android.app.Activity;

import com.obranix.yixing.fragment.FragAgreement;
import com.obranix.yixing.fragment.FragAgreement_MembersInjector;
import com.obranix.yixing.fragment.MyOrderAllFragment;
import com.obranix.yixing.fragment.MyOrderAllFragment_MembersInjector;
import com.obranix.yixing.fragment.MyOrderEbikeFragment;
import com.obranix.yixing.fragment.MyOrderEbikeFragment_MembersInjector;
import com.obranix.yixing.fragment.MyOrderbikeFragment;
import com.obranix.yixing.fragment.MyOrderbikeFragment_MembersInjector;
import com.obranix.yixing.injector.module.FragmentModule;
import com.obranix.yixing.injector.module.FragmentModule_ProvideActivityFactory;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.presenter.AgreeListPesnter;
import com.obranix.yixing.presenter.AgreeListPesnter_Factory;
import com.obranix.yixing.presenter.MyOrderPesnter;
import com.obranix.yixing.presenter.MyOrderPesnter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fragment-level component: one cached host Activity from its FragmentModule, the DataManager
 * from the AppComponent, and a new presenter for each injected fragment.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private Provider<AgreeListPesnter> agreeListPesnterProvider;

  private MembersInjector<FragAgreement> fragAgreementMembersInjector;

  private Provider<MyOrderPesnter> myOrderPesnterProvider;

  private MembersInjector<MyOrderAllFragment> myOrderAllFragmentMembersInjector;

  private MembersInjector<MyOrderEbikeFragment> myOrderEbikeFragmentMembersInjector;

  private MembersInjector<MyOrderbikeFragment> myOrderbikeFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck means FragmentModule.provideActivity runs at most once here, however many
    // presenters are created.
    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Adapts the parent's accessor into a Provider. The null check raises a NullPointerException
    // with this message at once, rather than letting a null DataManager reach a presenter.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                appComponent.getDataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // noOp means the presenter has no injectable fields; it gets the Activity and DataManager only
    // through its constructor.
    this.agreeListPesnterProvider =
        AgreeListPesnter_Factory.create(
            MembersInjectors.<AgreeListPesnter>noOp(), provideActivityProvider, getDataManagerProvider);

    this.fragAgreementMembersInjector = FragAgreement_MembersInjector.create(agreeListPesnterProvider);

    // The three order-list fragments below share this one factory, not one presenter object.
    this.myOrderPesnterProvider =
        MyOrderPesnter_Factory.create(
            MembersInjectors.<MyOrderPesnter>noOp(), provideActivityProvider, getDataManagerProvider);

    this.myOrderAllFragmentMembersInjector =
        MyOrderAllFragment_MembersInjector.create(myOrderPesnterProvider);

    this.myOrderEbikeFragmentMembersInjector =
        MyOrderEbikeFragment_MembersInjector.create(myOrderPesnterProvider);

    this.myOrderbikeFragmentMembersInjector =
        MyOrderbikeFragment_MembersInjector.create(myOrderPesnterProvider);
  }

  /**
   * Returns the cached Activity; if no presenter has been built yet, this call is the one that
   * runs provideActivity.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(FragAgreement fragAgreement) {
    fragAgreementMembersInjector.injectMembers(fragAgreement);
  }

  @Override
  public void inject(MyOrderAllFragment myOrderAllFragment) {
    myOrderAllFragmentMembersInjector.injectMembers(myOrderAllFragment);
  }

  @Override
  public void inject(MyOrderEbikeFragment myOrderEbikeFragment) {
    myOrderEbikeFragmentMembersInjector.injectMembers(myOrderEbikeFragment);
  }

  @Override
  public void inject(MyOrderbikeFragment myOrderbikeFragment) {
    myOrderbikeFragmentMembersInjector.injectMembers(myOrderbikeFragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks run before construction, because initialize reads both Builder fields without
     * any null test.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
