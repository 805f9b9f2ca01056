/*
 * Declares the Dagger graph for activities. It depends on AppComponent for process-wide bindings
 * and adds ActivityModule for activity-bound ones. It exposes both contexts, the DataManager and
 * the host Activity, and lists every activity that can receive field injection. An activity's
 * injected fields are filled only when its own inject overload is called with it.
 */
package com.obranix.yixing.injector.component;

import android.app.Activity;
import android.content.Context;

import com.obranix.yixing.activity.AboutActivity;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.BikeRidingActivity;
import com.obranix.yixing.activity.ChangNameActivity;
import com.obranix.yixing.activity.ChooseAddressListActivity;
import com.obranix.yixing.activity.CodeCarActivity;
import com.obranix.yixing.activity.CouponListActivity;
import com.obranix.yixing.activity.DespoitActivity;
import com.obranix.yixing.activity.FeedBackActivity;
import com.obranix.yixing.activity.HelpActivity;
import com.obranix.yixing.activity.HelpCateListActivity;
import com.obranix.yixing.activity.LoadActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.MessageActivity;
import com.obranix.yixing.activity.MessageDeatilsActivity;
import com.obranix.yixing.activity.MyActivity;
import com.obranix.yixing.activity.MyWalletActivity;
import com.obranix.yixing.activity.OrderDetailActivity;
import com.obranix.yixing.activity.PersonInfoActivity;
import com.obranix.yixing.activity.RechargeActivity;
import com.obranix.yixing.activity.RefundDespotiSuccessActivity;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.activity.ShopWebViewActivity;
import com.obranix.yixing.activity.ShowMobileModiftyActivity;
import com.obranix.yixing.activity.TroubleFeedActivity;
import com.obranix.yixing.activity.TroubleFeedInfoActivity;
import com.obranix.yixing.activity.ViolationDealActivity;
import com.obranix.yixing.activity.ViolationDetailsActivity;
import com.obranix.yixing.activity.ViolationListActivity;
import com.obranix.yixing.activity.WebviewBuyCouponActivity;
import com.obranix.yixing.activity.WithDrawFailedSubmitActivity;
import com.obranix.yixing.partner.CooperationActivity;
import com.obranix.yixing.partner.IncomeDetailsListAcitivity;
import com.obranix.yixing.partner.PartnerPlanActivity;
import com.obranix.yixing.partner.SignUpActivity;
import com.obranix.yixing.partner.WithDrawPutForwardActivity;
import com.obranix.yixing.injector.ContextLife;
import com.obranix.yixing.injector.PerActivity;
import com.obranix.yixing.injector.module.ActivityModule;
import com.obranix.yixing.network.DataManager;

import dagger.Component;

/**
 * PerActivity ties the scoped bindings of ActivityModule to this component's lifetime. Because
 * AppComponent is Singleton-scoped, a component that depends on it must carry a different scope.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * The qualifier gives the two Context methods different binding keys; without it they would
     * clash as a duplicate Context binding.
     */
    @ContextLife("Activity")
    Context getActivityContext();

    /**
     * AppComponent exposes a Context with this same qualifier, and a dependent component can draw
     * on it.
     */
    @ContextLife("Application")
    Context getApplicationContext();

    /**
     * Reaches the parent's DataManager; DaggerAppComponent builds a new one on each request, so
     * callers should not expect one shared instance.
     */
    DataManager getDataManager();

    /**
     * The host Activity, which ActivityModule supplies through provideActivity.
     */
    Activity getActivity();

    /**
     * Dagger picks the overload by static type. Passing a subclass through a supertype reference
     * injects only the fields of the declared parameter type.
     */
    void inject(LoadActivity loadActivity);

    void inject(MainActivity mainActivity);

    void inject(LoginActivity loginActivity);

    void inject(MyActivity myActivity);

    void inject(MyWalletActivity myWalletActivity);

    void inject(PersonInfoActivity personInfoActivity);

    void inject(AuthActivity authActivity);

    void inject(ChangNameActivity changNameActivity);

    void inject(RechargeActivity rechargeActivity);

    void inject(MessageActivity messageActivity);

    void inject(MessageDeatilsActivity messageDeatilsActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(TroubleFeedActivity troubleFeedActivity);

    void inject(TroubleFeedInfoActivity troubleFeedInfoActivity);

    void inject(DespoitActivity despoitActivity);

    void inject(ScanInfoActivity scanInfoActivity);

    void inject(CodeCarActivity codeCarActivity);

    void inject(FeedBackActivity feedBackActivity);

    void inject(RidingActivity ridingActivity);

    void inject(RidingPriceActivity ridingPriceActivity);

    void inject(HelpActivity helpActivity);

    void inject(ViolationListActivity violationListActivity);

    void inject(CouponListActivity couponListActivity);

    void inject(RefundDespotiSuccessActivity refundDespotiSuccessActivity);

    void inject(ChooseAddressListActivity chooseAddressListActivity);

    void inject(WithDrawFailedSubmitActivity withDrawFailedSubmitActivity);

    void inject(HelpCateListActivity helpCateListActivity);

    /**
     * The partner screens live in another package but share this graph and its bindings with the
     * rest.
     */
    void inject(PartnerPlanActivity partnerPlanActivity);

    void inject(SignUpActivity signUpActivity);

    void inject(CooperationActivity cooperationActivity);

    void inject(WithDrawPutForwardActivity withDrawPutForwardActivity);

    void inject(IncomeDetailsListAcitivity incomeDetailsListAcitivity);

    void inject(ViolationDealActivity violationDealActivity);

    void inject(ViolationDetailsActivity violationDetailsActivity);

    void inject(ShowMobileModiftyActivity showMobileModiftyActivity);

    void inject(WebviewBuyCouponActivity webviewBuyCouponActivity);

    void inject(AboutActivity aboutActivity);

    void inject(ShopWebViewActivity shopWebViewActivity);

    /**
     * An activity that needs injection must have its own overload here; otherwise there is no
     * method that fills its fields.
     */
    void inject(BikeRidingActivity bikeRidingActivity);
}
