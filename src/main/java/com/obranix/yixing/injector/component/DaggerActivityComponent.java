/*
 * Builds the object graph that gives each listed screen its presenter. A Builder collects an
 * ActivityModule and an AppComponent, checks that both are present, and hands itself to the
 * private constructor. The constructor's initialize step wires every provider and members injector
 * once, in dependency order. The module's Activity and activity Context are cached for each
 * component, so every presenter factory here draws from one Activity, while the application
 * Context and DataManager are fetched from the AppComponent on each request. Each inject overload
 * forwards its screen to the members injector prepared for that type.
 */
package com.obranix.yixing.injector.component;

import android.app.Activity;
import android.content.Context;

import com.obranix.yixing.activity.AboutActivity;
import com.obranix.yixing.activity.AboutActivity_MembersInjector;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.AuthActivity_MembersInjector;
import com.obranix.yixing.activity.BikeRidingActivity;
import com.obranix.yixing.activity.BikeRidingActivity_MembersInjector;
import com.obranix.yixing.activity.ChangNameActivity;
import com.obranix.yixing.activity.ChangNameActivity_MembersInjector;
import com.obranix.yixing.activity.ChooseAddressListActivity;
import com.obranix.yixing.activity.ChooseAddressListActivity_MembersInjector;
import com.obranix.yixing.activity.CodeCarActivity;
import com.obranix.yixing.activity.CodeCarActivity_MembersInjector;
import com.obranix.yixing.activity.CouponListActivity;
import com.obranix.yixing.activity.CouponListActivity_MembersInjector;
import com.obranix.yixing.activity.DespoitActivity;
import com.obranix.yixing.activity.DespoitActivity_MembersInjector;
import com.obranix.yixing.activity.FeedBackActivity;
import com.obranix.yixing.activity.FeedBackActivity_MembersInjector;
import com.obranix.yixing.activity.HelpActivity;
import com.obranix.yixing.activity.HelpActivity_MembersInjector;
import com.obranix.yixing.activity.HelpCateListActivity;
import com.obranix.yixing.activity.HelpCateListActivity_MembersInjector;
import com.obranix.yixing.activity.LoadActivity;
import com.obranix.yixing.activity.LoadActivity_MembersInjector;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.LoginActivity_MembersInjector;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.MainActivity_MembersInjector;
import com.obranix.yixing.activity.MessageActivity;
import com.obranix.yixing.activity.MessageActivity_MembersInjector;
import com.obranix.yixing.activity.MessageDeatilsActivity;
import com.obranix.yixing.activity.MessageDeatilsActivity_MembersInjector;
import com.obranix.yixing.activity.MyActivity;
import com.obranix.yixing.activity.MyActivity_MembersInjector;
import com.obranix.yixing.activity.MyWalletActivity;
import com.obranix.yixing.activity.MyWalletActivity_MembersInjector;
import com.obranix.yixing.activity.OrderDetailActivity;
import com.obranix.yixing.activity.OrderDetailActivity_MembersInjector;
import com.obranix.yixing.activity.PersonInfoActivity;
import com.obranix.yixing.activity.PersonInfoActivity_MembersInjector;
import com.obranix.yixing.activity.RechargeActivity;
import com.obranix.yixing.activity.RechargeActivity_MembersInjector;
import com.obranix.yixing.activity.RefundDespotiSuccessActivity;
import com.obranix.yixing.activity.RefundDespotiSuccessActivity_MembersInjector;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.RidingActivity_MembersInjector;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.activity.RidingPriceActivity_MembersInjector;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.activity.ScanInfoActivity_MembersInjector;
import com.obranix.yixing.activity.ShopWebViewActivity;
import com.obranix.yixing.activity.ShopWebViewActivity_MembersInjector;
import com.obranix.yixing.activity.ShowMobileModiftyActivity;
import com.obranix.yixing.activity.ShowMobileModiftyActivity_MembersInjector;
import com.obranix.yixing.activity.TroubleFeedActivity;
import com.obranix.yixing.activity.TroubleFeedActivity_MembersInjector;
import com.obranix.yixing.activity.TroubleFeedInfoActivity;
import com.obranix.yixing.activity.TroubleFeedInfoActivity_MembersInjector;
import com.obranix.yixing.activity.ViolationDealActivity;
import com.obranix.yixing.activity.ViolationDealActivity_MembersInjector;
import com.obranix.yixing.activity.ViolationDetailsActivity;
import com.obranix.yixing.activity.ViolationDetailsActivity_MembersInjector;
import com.obranix.yixing.activity.ViolationListActivity;
import com.obranix.yixing.activity.ViolationListActivity_MembersInjector;
import com.obranix.yixing.activity.WebviewBuyCouponActivity;
import com.obranix.yixing.activity.WebviewBuyCouponActivity_MembersInjector;
import com.obranix.yixing.activity.WithDrawFailedSubmitActivity;
import com.obranix.yixing.activity.WithDrawFailedSubmitActivity_MembersInjector;
import com.obranix.yixing.injector.module.ActivityModule;
import com.obranix.yixing.injector.module.ActivityModule_ProvideActivityFactory;
import com.obranix.yixing.injector.module.ActivityModule_ProvideContextFactory;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.partner.CooperationActivity;
import com.obranix.yixing.partner.CooperationActivity_MembersInjector;
import com.obranix.yixing.partner.IncomeDetailsListAcitivity;
import com.obranix.yixing.partner.IncomeDetailsListAcitivity_MembersInjector;
import com.obranix.yixing.partner.PartnerPlanActivity;
import com.obranix.yixing.partner.PartnerPlanActivity_MembersInjector;
import com.obranix.yixing.partner.SignUpActivity;
import com.obranix.yixing.partner.SignUpActivity_MembersInjector;
import com.obranix.yixing.partner.WithDrawPutForwardActivity;
import com.obranix.yixing.partner.WithDrawPutForwardActivity_MembersInjector;
import com.obranix.yixing.presenter.AdPresenter;
import com.obranix.yixing.presenter.AdPresenter_Factory;
import com.obranix.yixing.presenter.AuthPresenter;
import com.obranix.yixing.presenter.AuthPresenter_Factory;
import com.obranix.yixing.presenter.BikeRidingPresenter;
import com.obranix.yixing.presenter.BikeRidingPresenter_Factory;
import com.obranix.yixing.presenter.ChooseAddressListPesnter;
import com.obranix.yixing.presenter.ChooseAddressListPesnter_Factory;
import com.obranix.yixing.presenter.CooptarionPresenter;
import com.obranix.yixing.presenter.CooptarionPresenter_Factory;
import com.obranix.yixing.presenter.DespoitPresenter;
import com.obranix.yixing.presenter.DespoitPresenter_Factory;
import com.obranix.yixing.presenter.FeedBackPresenter;
import com.obranix.yixing.presenter.FeedBackPresenter_Factory;
import com.obranix.yixing.presenter.HelpPresenter;
import com.obranix.yixing.presenter.HelpPresenter_Factory;
import com.obranix.yixing.presenter.InvestDetailsListPesnter;
import com.obranix.yixing.presenter.InvestDetailsListPesnter_Factory;
import com.obranix.yixing.presenter.InvestPresenter;
import com.obranix.yixing.presenter.InvestPresenter_Factory;
import com.obranix.yixing.presenter.LoginPresenter;
import com.obranix.yixing.presenter.LoginPresenter_Factory;
import com.obranix.yixing.presenter.MainPresenter;
import com.obranix.yixing.presenter.MainPresenter_Factory;
import com.obranix.yixing.presenter.MemberContractPresenter;
import com.obranix.yixing.presenter.MemberContractPresenter_Factory;
import com.obranix.yixing.presenter.MessageInfoPesnter;
import com.obranix.yixing.presenter.MessageInfoPesnter_Factory;
import com.obranix.yixing.presenter.MessagePesnter;
import com.obranix.yixing.presenter.MessagePesnter_Factory;
import com.obranix.yixing.presenter.MyOrderDetailPesnter;
import com.obranix.yixing.presenter.MyOrderDetailPesnter_Factory;
import com.obranix.yixing.presenter.MyPresenter;
import com.obranix.yixing.presenter.MyPresenter_Factory;
import com.obranix.yixing.presenter.OrderCouponListPesnter;
import com.obranix.yixing.presenter.OrderCouponListPesnter_Factory;
import com.obranix.yixing.presenter.RechargePresenter;
import com.obranix.yixing.presenter.RechargePresenter_Factory;
import com.obranix.yixing.presenter.RefundDepositPresenter;
import com.obranix.yixing.presenter.RefundDepositPresenter_Factory;
import com.obranix.yixing.presenter.RidingPresenter;
import com.obranix.yixing.presenter.RidingPresenter_Factory;
import com.obranix.yixing.presenter.RidingPricePresenter;
import com.obranix.yixing.presenter.RidingPricePresenter_Factory;
import com.obranix.yixing.presenter.ScanInfoPresenter;
import com.obranix.yixing.presenter.ScanInfoPresenter_Factory;
import com.obranix.yixing.presenter.SetUserInfoPresenter;
import com.obranix.yixing.presenter.SetUserInfoPresenter_Factory;
import com.obranix.yixing.presenter.ShopPresenter;
import com.obranix.yixing.presenter.ShopPresenter_Factory;
import com.obranix.yixing.presenter.ToubleFeedInfoPresenter;
import com.obranix.yixing.presenter.ToubleFeedInfoPresenter_Factory;
import com.obranix.yixing.presenter.ToubleFeedPresenter;
import com.obranix.yixing.presenter.ToubleFeedPresenter_Factory;
import com.obranix.yixing.presenter.UpdateAppPresenter;
import com.obranix.yixing.presenter.UpdateAppPresenter_Factory;
import com.obranix.yixing.presenter.UpdateMobilePresenter;
import com.obranix.yixing.presenter.UpdateMobilePresenter_Factory;
import com.obranix.yixing.presenter.ViolationDealPesnter;
import com.obranix.yixing.presenter.ViolationDealPesnter_Factory;
import com.obranix.yixing.presenter.ViolationDetailPesnter;
import com.obranix.yixing.presenter.ViolationDetailPesnter_Factory;
import com.obranix.yixing.presenter.ViolationPesnter;
import com.obranix.yixing.presenter.ViolationPesnter_Factory;
import com.obranix.yixing.presenter.WalletPresenter;
import com.obranix.yixing.presenter.WalletPresenter_Factory;
import com.obranix.yixing.presenter.WebviewButCouponPresenter;
import com.obranix.yixing.presenter.WebviewButCouponPresenter_Factory;
import com.obranix.yixing.presenter.WithDrawFailedPresenter;
import com.obranix.yixing.presenter.WithDrawFailedPresenter_Factory;
import com.obranix.yixing.presenter.WithDrawPresenter;
import com.obranix.yixing.presenter.WithDrawPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider or members injector per binding. Every field is set once inside initialize
 * and never reassigned, so what a component instance supplies is fixed when it is built.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wraps the module's context factory in DoubleCheck, so the first get() decides which Context
   * this component hands out from then on. Only getActivityContext reads it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Not cached: each get() asks the AppComponent again and passes on whatever it returns at that
   * moment. Only getApplicationContext reads it.
   */
  private Provider<Context> getContextProvider;

  /**
   * Feeds every presenter factory below as well as getDataManager. Like getContextProvider, it
   * queries the AppComponent again on each get(), so whether one DataManager instance is shared is
   * up to that component.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Cached through DoubleCheck like provideContextProvider, so any Activity a presenter factory
   * draws from this component is the same object.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Each presenter provider field is paired with the members injector that follows it. A presenter
   * provider may serve more than one screen, as myPresenterProvider, scanInfoPresenterProvider and
   * helpPresenterProvider do.
   */
  private Provider<AdPresenter> adPresenterProvider;

  /**
   * Each members injector field is used by exactly one inject overload, the one whose parameter
   * type matches its generic type.
   */
  private MembersInjector<LoadActivity> loadActivityMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<MyPresenter> myPresenterProvider;

  private MembersInjector<MyActivity> myActivityMembersInjector;

  private Provider<WalletPresenter> walletPresenterProvider;

  private MembersInjector<MyWalletActivity> myWalletActivityMembersInjector;

  /**
   * Has no presenter provider of its own. It is built on myPresenterProvider, the same provider
   * that MyActivity uses.
   */
  private MembersInjector<PersonInfoActivity> personInfoActivityMembersInjector;

  private Provider<AuthPresenter> authPresenterProvider;

  private MembersInjector<AuthActivity> authActivityMembersInjector;

  private Provider<SetUserInfoPresenter> setUserInfoPresenterProvider;

  private MembersInjector<ChangNameActivity> changNameActivityMembersInjector;

  private Provider<RechargePresenter> rechargePresenterProvider;

  private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;

  private Provider<MessagePesnter> messagePesnterProvider;

  private MembersInjector<MessageActivity> messageActivityMembersInjector;

  private Provider<MessageInfoPesnter> messageInfoPesnterProvider;

  private MembersInjector<MessageDeatilsActivity> messageDeatilsActivityMembersInjector;

  private Provider<MyOrderDetailPesnter> myOrderDetailPesnterProvider;

  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

  private Provider<ToubleFeedPresenter> toubleFeedPresenterProvider;

  private MembersInjector<TroubleFeedActivity> troubleFeedActivityMembersInjector;

  private Provider<ToubleFeedInfoPresenter> toubleFeedInfoPresenterProvider;

  private MembersInjector<TroubleFeedInfoActivity> troubleFeedInfoActivityMembersInjector;

  private Provider<DespoitPresenter> despoitPresenterProvider;

  private MembersInjector<DespoitActivity> despoitActivityMembersInjector;

  private Provider<ScanInfoPresenter> scanInfoPresenterProvider;

  private MembersInjector<ScanInfoActivity> scanInfoActivityMembersInjector;

  /**
   * Has no separate presenter provider. It is built on scanInfoPresenterProvider, which it shares
   * with ScanInfoActivity.
   */
  private MembersInjector<CodeCarActivity> codeCarActivityMembersInjector;

  private Provider<FeedBackPresenter> feedBackPresenterProvider;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private Provider<RidingPresenter> ridingPresenterProvider;

  private MembersInjector<RidingActivity> ridingActivityMembersInjector;

  private Provider<RidingPricePresenter> ridingPricePresenterProvider;

  private MembersInjector<RidingPriceActivity> ridingPriceActivityMembersInjector;

  private Provider<HelpPresenter> helpPresenterProvider;

  private MembersInjector<HelpActivity> helpActivityMembersInjector;

  private Provider<ViolationPesnter> violationPesnterProvider;

  private MembersInjector<ViolationListActivity> violationListActivityMembersInjector;

  private Provider<OrderCouponListPesnter> orderCouponListPesnterProvider;

  private MembersInjector<CouponListActivity> couponListActivityMembersInjector;

  private Provider<RefundDepositPresenter> refundDepositPresenterProvider;

  private MembersInjector<RefundDespotiSuccessActivity> refundDespotiSuccessActivityMembersInjector;

  private Provider<ChooseAddressListPesnter> chooseAddressListPesnterProvider;

  private MembersInjector<ChooseAddressListActivity> chooseAddressListActivityMembersInjector;

  private Provider<WithDrawFailedPresenter> withDrawFailedPresenterProvider;

  private MembersInjector<WithDrawFailedSubmitActivity> withDrawFailedSubmitActivityMembersInjector;

  /**
   * Built on helpPresenterProvider, the same provider behind HelpActivity, so no separate
   * presenter field exists for it.
   */
  private MembersInjector<HelpCateListActivity> helpCateListActivityMembersInjector;

  private Provider<InvestPresenter> investPresenterProvider;

  private MembersInjector<PartnerPlanActivity> partnerPlanActivityMembersInjector;

  private Provider<MemberContractPresenter> memberContractPresenterProvider;

  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private Provider<CooptarionPresenter> cooptarionPresenterProvider;

  private MembersInjector<CooperationActivity> cooperationActivityMembersInjector;

  private Provider<WithDrawPresenter> withDrawPresenterProvider;

  private MembersInjector<WithDrawPutForwardActivity> withDrawPutForwardActivityMembersInjector;

  private Provider<InvestDetailsListPesnter> investDetailsListPesnterProvider;

  private MembersInjector<IncomeDetailsListAcitivity> incomeDetailsListAcitivityMembersInjector;

  private Provider<ViolationDealPesnter> violationDealPesnterProvider;

  private MembersInjector<ViolationDealActivity> violationDealActivityMembersInjector;

  private Provider<ViolationDetailPesnter> violationDetailPesnterProvider;

  private MembersInjector<ViolationDetailsActivity> violationDetailsActivityMembersInjector;

  private Provider<UpdateMobilePresenter> updateMobilePresenterProvider;

  private MembersInjector<ShowMobileModiftyActivity> showMobileModiftyActivityMembersInjector;

  private Provider<WebviewButCouponPresenter> webviewButCouponPresenterProvider;

  private MembersInjector<WebviewBuyCouponActivity> webviewBuyCouponActivityMembersInjector;

  private Provider<UpdateAppPresenter> updateAppPresenterProvider;

  private MembersInjector<AboutActivity> aboutActivityMembersInjector;

  private Provider<ShopPresenter> shopPresenterProvider;

  private MembersInjector<ShopWebViewActivity> shopWebViewActivityMembersInjector;

  private Provider<BikeRidingPresenter> bikeRidingPresenterProvider;

  private MembersInjector<BikeRidingActivity> bikeRidingActivityMembersInjector;

  /**
   * Private, so the only way to obtain a component is Builder.build. Build has already checked
   * that both dependencies are non-null, so initialize never sees a missing module or
   * AppComponent.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder on each call. Nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters in this method: each create call receives the current value of a
   * field, not a live link to it. A provider must therefore be assigned before any later statement
   * passes it on, and moving a presenter line above provideActivityProvider or
   * getDataManagerProvider would hand that factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The two module providers are the only cached bindings here. With DoubleCheck the wrapped
    // factory runs at most once per component, and every later get() returns the stored value,
    // including across threads.
    this.provideContextProvider =
        DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.activityModule));

    // The anonymous factory copies builder.appComponent into its own field when it is created. The
    // component therefore keeps its AppComponent even if the Builder is later changed or reused
    // for another build.
    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            // A null from the AppComponent is never passed on: checkNotNull throws
            // NullPointerException with the given message. Callers of getApplicationContext
            // therefore never receive null.
            return Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Follows the same pattern as getContextProvider, applied to the DataManager. Because the
    // check runs on every get(), a presenter factory can never be handed a null DataManager
    // through this provider.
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

    // Must be assigned before the first presenter factory below, because each factory keeps the
    // provider value it receives at creation time.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Passing noOp() as the first argument means the presenter gets no member injection after
    // construction, leaving the Activity and the DataManager as its only inputs. The field is not
    // wrapped in DoubleCheck, so this component adds no caching of presenters; whether each get()
    // yields a new presenter depends on the factory.
    this.adPresenterProvider =
        AdPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // Created only after adPresenterProvider is set, for the ordering reason given on initialize.
    // LoadActivity is the only screen wired to AdPresenter.
    this.loadActivityMembersInjector = LoadActivity_MembersInjector.create(adPresenterProvider);

    // Shows the shape every presenter line shares. Any Activity MainPresenter_Factory draws comes
    // from the DoubleCheck cache, while each DataManager it draws is fetched anew from the
    // AppComponent.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // Worked path: inject(MainActivity) reaches this injector, which takes its presenter from
    // mainPresenterProvider, which in turn draws on the cached Activity and the AppComponent's
    // DataManager.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(mainPresenterProvider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(loginPresenterProvider);

    this.myPresenterProvider =
        MyPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.myActivityMembersInjector = MyActivity_MembersInjector.create(myPresenterProvider);

    this.walletPresenterProvider =
        WalletPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.myWalletActivityMembersInjector = MyWalletActivity_MembersInjector.create(walletPresenterProvider);

    // Reuses myPresenterProvider instead of a dedicated provider. Any change to the presenter
    // provider behind MyActivity therefore reaches PersonInfoActivity too.
    this.personInfoActivityMembersInjector =
        PersonInfoActivity_MembersInjector.create(myPresenterProvider);

    this.authPresenterProvider =
        AuthPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.authActivityMembersInjector = AuthActivity_MembersInjector.create(authPresenterProvider);

    this.setUserInfoPresenterProvider =
        SetUserInfoPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // Presenter and screen names do not always match (SetUserInfoPresenter is behind
    // ChangNameActivity), so the pairing must be read from these create calls, not inferred from
    // names.
    this.changNameActivityMembersInjector =
        ChangNameActivity_MembersInjector.create(setUserInfoPresenterProvider);

    this.rechargePresenterProvider =
        RechargePresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.rechargeActivityMembersInjector =
        RechargeActivity_MembersInjector.create(rechargePresenterProvider);

    this.messagePesnterProvider =
        MessagePesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.messageActivityMembersInjector = MessageActivity_MembersInjector.create(messagePesnterProvider);

    this.messageInfoPesnterProvider =
        MessageInfoPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.messageDeatilsActivityMembersInjector =
        MessageDeatilsActivity_MembersInjector.create(messageInfoPesnterProvider);

    this.myOrderDetailPesnterProvider =
        MyOrderDetailPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.orderDetailActivityMembersInjector =
        OrderDetailActivity_MembersInjector.create(myOrderDetailPesnterProvider);

    this.toubleFeedPresenterProvider =
        ToubleFeedPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.troubleFeedActivityMembersInjector =
        TroubleFeedActivity_MembersInjector.create(toubleFeedPresenterProvider);

    this.toubleFeedInfoPresenterProvider =
        ToubleFeedInfoPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.troubleFeedInfoActivityMembersInjector =
        TroubleFeedInfoActivity_MembersInjector.create(toubleFeedInfoPresenterProvider);

    this.despoitPresenterProvider =
        DespoitPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.despoitActivityMembersInjector =
        DespoitActivity_MembersInjector.create(despoitPresenterProvider);

    this.scanInfoPresenterProvider =
        ScanInfoPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.scanInfoActivityMembersInjector =
        ScanInfoActivity_MembersInjector.create(scanInfoPresenterProvider);

    // This is the second injector built on scanInfoPresenterProvider. ScanInfoActivity and
    // CodeCarActivity take their presenters from the same provider.
    this.codeCarActivityMembersInjector =
        CodeCarActivity_MembersInjector.create(scanInfoPresenterProvider);

    this.feedBackPresenterProvider =
        FeedBackPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(feedBackPresenterProvider);

    this.ridingPresenterProvider =
        RidingPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // RidingActivity and BikeRidingActivity are wired to different presenter types,
    // RidingPresenter here and BikeRidingPresenter at the end of this method.
    this.ridingActivityMembersInjector = RidingActivity_MembersInjector.create(ridingPresenterProvider);

    this.ridingPricePresenterProvider =
        RidingPricePresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.ridingPriceActivityMembersInjector =
        RidingPriceActivity_MembersInjector.create(ridingPricePresenterProvider);

    this.helpPresenterProvider =
        HelpPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.helpActivityMembersInjector = HelpActivity_MembersInjector.create(helpPresenterProvider);

    this.violationPesnterProvider =
        ViolationPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.violationListActivityMembersInjector =
        ViolationListActivity_MembersInjector.create(violationPesnterProvider);

    this.orderCouponListPesnterProvider =
        OrderCouponListPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.couponListActivityMembersInjector =
        CouponListActivity_MembersInjector.create(orderCouponListPesnterProvider);

    this.refundDepositPresenterProvider =
        RefundDepositPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.refundDespotiSuccessActivityMembersInjector =
        RefundDespotiSuccessActivity_MembersInjector.create(refundDepositPresenterProvider);

    this.chooseAddressListPesnterProvider =
        ChooseAddressListPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.chooseAddressListActivityMembersInjector =
        ChooseAddressListActivity_MembersInjector.create(chooseAddressListPesnterProvider);

    this.withDrawFailedPresenterProvider =
        WithDrawFailedPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.withDrawFailedSubmitActivityMembersInjector =
        WithDrawFailedSubmitActivity_MembersInjector.create(withDrawFailedPresenterProvider);

    // Sits after the WithDrawFailed lines but depends only on helpPresenterProvider, which is
    // assigned earlier next to HelpActivity. It may move anywhere below that assignment.
    this.helpCateListActivityMembersInjector =
        HelpCateListActivity_MembersInjector.create(helpPresenterProvider);

    this.investPresenterProvider =
        InvestPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // Starts the screens from the partner package, which are wired the same way as those in the
    // activity package.
    this.partnerPlanActivityMembersInjector =
        PartnerPlanActivity_MembersInjector.create(investPresenterProvider);

    this.memberContractPresenterProvider =
        MemberContractPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(memberContractPresenterProvider);

    this.cooptarionPresenterProvider =
        CooptarionPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.cooperationActivityMembersInjector =
        CooperationActivity_MembersInjector.create(cooptarionPresenterProvider);

    this.withDrawPresenterProvider =
        WithDrawPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.withDrawPutForwardActivityMembersInjector =
        WithDrawPutForwardActivity_MembersInjector.create(withDrawPresenterProvider);

    this.investDetailsListPesnterProvider =
        InvestDetailsListPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // IncomeDetailsListAcitivity takes InvestDetailsListPesnter, not InvestPresenter. Both
    // providers exist side by side and must not be swapped.
    this.incomeDetailsListAcitivityMembersInjector =
        IncomeDetailsListAcitivity_MembersInjector.create(investDetailsListPesnterProvider);

    this.violationDealPesnterProvider =
        ViolationDealPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.violationDealActivityMembersInjector =
        ViolationDealActivity_MembersInjector.create(violationDealPesnterProvider);

    this.violationDetailPesnterProvider =
        ViolationDetailPesnter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.violationDetailsActivityMembersInjector =
        ViolationDetailsActivity_MembersInjector.create(violationDetailPesnterProvider);

    this.updateMobilePresenterProvider =
        UpdateMobilePresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.showMobileModiftyActivityMembersInjector =
        ShowMobileModiftyActivity_MembersInjector.create(updateMobilePresenterProvider);

    this.webviewButCouponPresenterProvider =
        WebviewButCouponPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.webviewBuyCouponActivityMembersInjector =
        WebviewBuyCouponActivity_MembersInjector.create(webviewButCouponPresenterProvider);

    this.updateAppPresenterProvider =
        UpdateAppPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // AboutActivity is paired with UpdateAppPresenter, another case where the pairing is visible
    // only in this call.
    this.aboutActivityMembersInjector =
        AboutActivity_MembersInjector.create(updateAppPresenterProvider);

    this.shopPresenterProvider =
        ShopPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    this.shopWebViewActivityMembersInjector =
        ShopWebViewActivity_MembersInjector.create(shopPresenterProvider);

    this.bikeRidingPresenterProvider =
        BikeRidingPresenter_Factory.create(
            MembersInjectors.noOp(),
            provideActivityProvider,
            getDataManagerProvider);

    // Last assignment. Because every field above is set unconditionally, no field is null once
    // initialize returns.
    this.bikeRidingActivityMembersInjector =
        BikeRidingActivity_MembersInjector.create(bikeRidingPresenterProvider);
  }

  /**
   * Returns the module-provided Context. Since it is cached, repeated calls return the same object
   * for the life of this component.
   */
  @Override
  public Context getActivityContext() {
    return provideContextProvider.get();
  }

  /**
   * Differs from getActivityContext in that the value comes from the AppComponent on every call
   * and is checked for null there, not cached.
   */
  @Override
  public Context getApplicationContext() {
    return getContextProvider.get();
  }

  /**
   * Uses the same DataManager route as the presenters, so a caller here gets whatever the
   * AppComponent returns at the time of the call.
   */
  @Override
  public DataManager getDataManager() {
    return getDataManagerProvider.get();
  }

  /**
   * Returns the same Activity instance that every presenter factory of this component draws.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * None of the inject overloads does work of its own. Java picks the overload from the argument's
   * static type, so a subclass instance typed as one of these screens is injected with that
   * screen's injector.
   */
  @Override
  public void inject(LoadActivity loadActivity) {
    loadActivityMembersInjector.injectMembers(loadActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(MyActivity myActivity) {
    myActivityMembersInjector.injectMembers(myActivity);
  }

  @Override
  public void inject(MyWalletActivity myWalletActivity) {
    myWalletActivityMembersInjector.injectMembers(myWalletActivity);
  }

  @Override
  public void inject(PersonInfoActivity personInfoActivity) {
    // Backed by myPresenterProvider, which it shares with inject(MyActivity).
    personInfoActivityMembersInjector.injectMembers(personInfoActivity);
  }

  @Override
  public void inject(AuthActivity authActivity) {
    authActivityMembersInjector.injectMembers(authActivity);
  }

  @Override
  public void inject(ChangNameActivity chnageNameActivity) {
    changNameActivityMembersInjector.injectMembers(chnageNameActivity);
  }

  @Override
  public void inject(RechargeActivity rechargeActivity) {
    rechargeActivityMembersInjector.injectMembers(rechargeActivity);
  }

  @Override
  public void inject(MessageActivity messageActivity) {
    messageActivityMembersInjector.injectMembers(messageActivity);
  }

  @Override
  public void inject(MessageDeatilsActivity messageDeatilsActivity) {
    messageDeatilsActivityMembersInjector.injectMembers(messageDeatilsActivity);
  }

  @Override
  public void inject(OrderDetailActivity orderDetailActivity) {
    orderDetailActivityMembersInjector.injectMembers(orderDetailActivity);
  }

  @Override
  public void inject(TroubleFeedActivity troubleFeedActivity) {
    troubleFeedActivityMembersInjector.injectMembers(troubleFeedActivity);
  }

  @Override
  public void inject(TroubleFeedInfoActivity troubleFeedInfoActivity) {
    troubleFeedInfoActivityMembersInjector.injectMembers(troubleFeedInfoActivity);
  }

  @Override
  public void inject(DespoitActivity despoitActivity) {
    despoitActivityMembersInjector.injectMembers(despoitActivity);
  }

  @Override
  public void inject(ScanInfoActivity scanInfoActivity) {
    scanInfoActivityMembersInjector.injectMembers(scanInfoActivity);
  }

  @Override
  public void inject(CodeCarActivity codeCarActivity) {
    // Uses the injector built on scanInfoPresenterProvider, the same provider behind
    // inject(ScanInfoActivity).
    codeCarActivityMembersInjector.injectMembers(codeCarActivity);
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityMembersInjector.injectMembers(feedBackActivity);
  }

  @Override
  public void inject(RidingActivity ridingActivity) {
    ridingActivityMembersInjector.injectMembers(ridingActivity);
  }

  @Override
  public void inject(RidingPriceActivity ridingPriceActivity) {
    ridingPriceActivityMembersInjector.injectMembers(ridingPriceActivity);
  }

  @Override
  public void inject(HelpActivity helpActivity) {
    helpActivityMembersInjector.injectMembers(helpActivity);
  }

  @Override
  public void inject(ViolationListActivity violationListActivity) {
    violationListActivityMembersInjector.injectMembers(violationListActivity);
  }

  @Override
  public void inject(CouponListActivity couponListActivity) {
    couponListActivityMembersInjector.injectMembers(couponListActivity);
  }

  @Override
  public void inject(RefundDespotiSuccessActivity refundDepostiSuccessActivity) {
    refundDespotiSuccessActivityMembersInjector.injectMembers(refundDepostiSuccessActivity);
  }

  @Override
  public void inject(ChooseAddressListActivity chooseAddressListActivity) {
    chooseAddressListActivityMembersInjector.injectMembers(chooseAddressListActivity);
  }

  @Override
  public void inject(WithDrawFailedSubmitActivity withDrawFailedSubmitActivity) {
    withDrawFailedSubmitActivityMembersInjector.injectMembers(withDrawFailedSubmitActivity);
  }

  @Override
  public void inject(HelpCateListActivity helpCateListActivity) {
    // Backed by helpPresenterProvider, which it shares with inject(HelpActivity).
    helpCateListActivityMembersInjector.injectMembers(helpCateListActivity);
  }

  @Override
  public void inject(PartnerPlanActivity partnerPlanActivity) {
    partnerPlanActivityMembersInjector.injectMembers(partnerPlanActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  @Override
  public void inject(CooperationActivity cooperationActivity) {
    cooperationActivityMembersInjector.injectMembers(cooperationActivity);
  }

  @Override
  public void inject(WithDrawPutForwardActivity withDrawPutForwardActivity) {
    withDrawPutForwardActivityMembersInjector.injectMembers(withDrawPutForwardActivity);
  }

  @Override
  public void inject(IncomeDetailsListAcitivity acitivity) {
    incomeDetailsListAcitivityMembersInjector.injectMembers(acitivity);
  }

  @Override
  public void inject(ViolationDealActivity violationDealActivity) {
    violationDealActivityMembersInjector.injectMembers(violationDealActivity);
  }

  @Override
  public void inject(ViolationDetailsActivity violationDetailsActivity) {
    violationDetailsActivityMembersInjector.injectMembers(violationDetailsActivity);
  }

  @Override
  public void inject(ShowMobileModiftyActivity showMobileModiftyActivity) {
    showMobileModiftyActivityMembersInjector.injectMembers(showMobileModiftyActivity);
  }

  @Override
  public void inject(WebviewBuyCouponActivity webviewBuyCouponActivity) {
    webviewBuyCouponActivityMembersInjector.injectMembers(webviewBuyCouponActivity);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    aboutActivityMembersInjector.injectMembers(aboutActivity);
  }

  @Override
  public void inject(ShopWebViewActivity shopWebViewActivity) {
    shopWebViewActivityMembersInjector.injectMembers(shopWebViewActivity);
  }

  @Override
  public void inject(BikeRidingActivity bikeRidingActivity) {
    // Last overload. Adding a screen takes a presenter provider (new or reused), a members
    // injector field, its assignment in initialize after the providers it uses, and an overload
    // here matching the method that @Override requires on ActivityComponent.
    bikeRidingActivityMembersInjector.injectMembers(bikeRidingActivity);
  }

  /**
   * Collects the two inputs. Both setters reject null at once and return the builder for chaining,
   * and build rejects an input that was never set.
   */
  public static final class Builder {
    /**
     * Stays null until activityModule(...) is called, and build refuses to continue while it is
     * null.
     */
    private ActivityModule activityModule;

    /**
     * Stays null until appComponent(...) is called. Once built, the component no longer reads this
     * field, because the anonymous factories copied it during initialize.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks activityModule first, so if both inputs are missing the exception names
     * ActivityModule. Each call builds a new component from the current fields, so one builder can
     * produce several components that share the same module and AppComponent objects.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        // A missing setter call surfaces as IllegalStateException here, separate from the
        // NullPointerException a setter throws when given null.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull throws NullPointerException for a null argument, so null never reaches the
      // field. A second call simply replaces the earlier module.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Follows the same rules as activityModule: null is rejected and the last call wins.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
