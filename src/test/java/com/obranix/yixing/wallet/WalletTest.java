/*
 * Exercises the wallet, top-up, deposit and refund screens against the test server's backend. Each
 * test logs in a seed member through loginAs, which also sets or clears the stored card number
 * that decides whether the screens treat the member as verified, then opens screens and checks
 * views, toasts, started intents and backend records. Payments never complete: WeChat answers are
 * PayResp bundles fed to WXPayEntryActivity, and an Alipay payment, tried after installAlipay,
 * ends in the pay-failed toast. String events posted on the default EventBus are captured by
 * Recorder instances from recordEvents, and the After method unregisters every one, so none
 * outlives its test.
 */
package com.obranix.yixing.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.ChooseAddressListActivity;
import com.obranix.yixing.activity.DespoitActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MyActivity;
import com.obranix.yixing.activity.MyWalletActivity;
import com.obranix.yixing.activity.RechargeActivity;
import com.obranix.yixing.activity.RefundDespotiSuccessActivity;
import com.obranix.yixing.activity.WithDrawFailedSubmitActivity;
import com.obranix.yixing.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet, top-up, deposit and refunds (issue 9). Seed members of this area only: 21 (balance,
 * deposits in both areas, a failed refund, paged records), 22 (two failed refunds), 23 (a deposit
 * to refund); 3 is the stand-in's verified member without a deposit.
 */
public class WalletTest extends AppTestBase {

    /** The wallet: balance, deposit and the failed-refund row; an unknown member is logged out. */
    @Test
    public void walletShowsBalanceAndDeposit() {
        // Member 21 has a balance, deposits in two areas and a failed refund, so each part of the
        // wallet is filled.
        loginAs("21", true);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        // The checks below wait only until the deposit text is non-empty.
        waitUntil("balance", () -> text(wallet, R.id.deposit).length() > 0);
        assertEquals("12.50", text(wallet, R.id.balance));
        // A non-zero deposit is shown with one decimal followed by despoit_money_txt, e.g. 298.0
        // and the unit.
        assertEquals("298.0" + wallet.getString(R.string.despoit_money_txt), text(wallet, R.id.deposit));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.refund_failed_layout).getVisibility());

        // An unknown member id gets the lapsed-session answer: a toast, the login screen and an
        // empty stored member_id.
        loginAs("999", true);
        MyWalletActivity expired = launch(MyWalletActivity.class);
        waitStarted(expired, LoginActivity.class);
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals("", pref("member_id"));
    }

    /**
     * Records by tab with load more; a tab switch or a refresh event after paging starts from
     * page 1, and a refresh event keeps the tab.
     */
    @Test
    public void recordsPageByTab() {
        loginAs("21", true);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A page holds 10 rows and member 21 has 11 consumption records, newest first: row 0 is
        // ride 11, and load more adds exactly one row (10 + 1 = 11), ride 1 at index 10.
        waitUntil("first page", () -> records.getData().size() == 10);
        assertEquals("骑行消费11", rowText(list, 0, R.id.remark));
        assertEquals("-11.00", rowText(list, 0, R.id.money));

        SmartRefreshLayout refresh = wallet.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitWithClock("second page", () -> records.getData().size() == 11);
        assertEquals("骑行消费1", rowText(list, 10, R.id.remark));
        // After paging, a refresh event drops the list back to page 1; the wait also needs the
        // layout back in RefreshState.None, so the autoLoadMore below starts from an idle layout.
        EventBus.getDefault().post("refresh_wallet_list");
        waitWithClock("page 1 again", () -> records.getData().size() == 10 && refresh.getState() == RefreshState.None);
        // Loading more gives 11 rows again, showing that paging restarted from page 1 and did not
        // carry on to a third page.
        refresh.autoLoadMore();
        waitWithClock("second page", () -> records.getData().size() == 11);

        click(wallet, R.id.btn_recharge_click);
        // The recharge tab holds the one top-up of 30.00.
        waitUntil("recharge tab", () -> records.getData().size() == 1);
        assertEquals("+30.00", rowText(list, 0, R.id.money));
        click(wallet, R.id.btn_withdraws_click);
        waitUntil("withdraw tab", () -> rowText(list, 0, R.id.remark).startsWith("押金退款失败"));
        assertEquals(1, records.getData().size());
        // The withdraw tab shows one row before and after the reload, so the list object is kept
        // and the wait compares by identity; the checks after it show the refresh kept the
        // withdraw tab.
        List<?> shown = records.getData();
        EventBus.getDefault().post("refresh_wallet_list");
        waitUntil("reloaded", () -> records.getData() != shown);
        assertEquals(1, records.getData().size());
        assertTrue(rowText(list, 0, R.id.remark).startsWith("押金退款失败"));
    }

    /** Top up: the tapped amount or a typed one, paid with WeChat or Alipay (both unpaid). */
    @Test
    public void topUp() {
        loginAs("21", true);
        RechargeActivity recharge = launch(RechargeActivity.class);
        RecyclerView grid = recharge.findViewById(R.id.recyclerView);
        // Six amount tiles; the first is selected at start and puts 10 in the field.
        waitUntil("amounts", () -> grid.getAdapter().getItemCount() == 6);
        assertEquals("10", text(recharge, R.id.editText));
        // Tapping the third tile puts its amount, 50, in the field and swaps the backgrounds:
        // selected on it, unselected on the first.
        row(grid, 2).performClick();
        assertEquals("50", text(recharge, R.id.editText));
        assertEquals(R.drawable.bg_recharge_select, shadowOf(row(grid, 2).findViewById(R.id.main_topup).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_recharge_select_un, shadowOf(row(grid, 0).findViewById(R.id.main_topup).getBackground()).getCreatedFromResId());

        // An empty amount only raises the pay_txt3 toast.
        type(recharge, R.id.editText, "");
        click(recharge, R.id.click_pay);
        assertEquals(recharge.getString(R.string.pay_txt3), lastToast());

        // A typed amount of 66 paid with WeChat opens a payment record with money 66.0, type 1 for
        // a top-up and state 0 for unpaid.
        type(recharge, R.id.editText, "66");
        click(recharge, R.id.click_wx);
        click(recharge, R.id.click_pay);
        Intent answer = waitStarted(recharge, WXPayEntryActivity.class);
        JsonObject payment = paymentOf(answer);
        assertEquals(66.0, payment.get("money").getAsDouble(), 0.001);
        assertEquals("1", payment.get("type").getAsString());
        assertEquals("0", payment.get("state").getAsString());
        // Launching the started intent as it is, with no result code set by a payment, gives the
        // cancel toast and closes the screen.
        WXPayEntryActivity wx = launch(WXPayEntryActivity.class, answer);
        assertEquals(wx.getString(R.string.pay_cancel), lastToast());
        assertTrue(wx.isFinishing());

        installAlipay();
        click(recharge, R.id.clickZfb);
        click(recharge, R.id.click_pay);
        waitUntil("alipay answer", () -> recharge.getString(R.string.pay_failed).equals(lastToast()));
        assertFalse(recharge.isFinishing());

        // The same member with the card cleared is sent to verification with isBackAuth 1 instead
        // of paying.
        loginAs("21", false);
        click(recharge, R.id.click_pay);
        assertEquals("1", waitStarted(recharge, AuthActivity.class).getStringExtra("isBackAuth"));
    }

    /** Deposit options and cards, each paid with WeChat or Alipay (unpaid); back closes. */
    @Test
    public void payDeposit() {
        // Member 3 is verified and has no deposit, so every deposit option is open to pay.
        loginAs("3", true);
        Intent intent = new Intent(app(), DespoitActivity.class).putExtra("isDespoitBack", "1").putExtra("isborrowCar", "0");
        DespoitActivity deposit = launch(DespoitActivity.class, intent);
        RecyclerView list = deposit.findViewById(R.id.recyclerview);
        // Four options: row 0 is an area's deposit, row 2 a deposit-free month card.
        waitUntil("options", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("杭州西湖区押金", rowText(list, 0, R.id.name));
        assertEquals("免押金月卡", rowText(list, 2, R.id.name));

        // Tapping a row opens a pay sheet with that option's price: 99.00 for the area deposit.
        row(list, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("99.00", ((TextView) sheet.findViewById(R.id.show_dialog_money)).getText().toString());
        sheet.findViewById(R.id.click_wx).performClick();
        sheet.findViewById(R.id.pay).performClick();
        Intent answer = waitStarted(deposit, WXPayEntryActivity.class);
        JsonObject payment = paymentOf(answer);
        // A deposit payment has type 2, where a top-up has type 1.
        assertEquals("2", payment.get("type").getAsString());
        assertEquals(99.0, payment.get("money").getAsDouble(), 0.001);
        assertEquals(deposit.getString(R.string.pay_cancel), launchAndToast(answer));

        installAlipay();
        // The card costs 19.90 and is paid through Alipay, which ends in the failed toast.
        row(list, 2).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("19.90", ((TextView) sheet.findViewById(R.id.show_dialog_money)).getText().toString());
        sheet.findViewById(R.id.click_zfb).performClick();
        sheet.findViewById(R.id.pay).performClick();
        waitUntil("alipay answer", () -> deposit.getString(R.string.pay_failed).equals(lastToast()));

        click(deposit, R.id.back);
        assertTrue(deposit.isFinishing());
    }

    /** The deposit row: not verified to AuthActivity, no deposit to DespoitActivity, else the areas. */
    @Test
    public void depositRowRoutes() {
        // Three members cover the three routes: unverified, verified without a deposit, verified
        // with one.
        loginAs("21", false);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        click(wallet, R.id.withdraws);
        // Going to verification closes the wallet.
        assertEquals("1", waitStarted(wallet, AuthActivity.class).getStringExtra("isBackAuth"));
        assertTrue(wallet.isFinishing());

        loginAs("3", true);
        MyWalletActivity none = launch(MyWalletActivity.class);
        // A zero deposit shows 0.0 with despoit_money_txt1, a different unit string from the
        // non-zero case.
        waitUntil("deposit", () -> text(none, R.id.deposit).equals("0.0" + none.getString(R.string.despoit_money_txt1)));
        click(none, R.id.withdraws);
        Intent pay = waitStarted(none, DespoitActivity.class);
        assertEquals("1", pay.getStringExtra("isDespoitBack"));
        assertEquals("0", pay.getStringExtra("isborrowCar"));
        // Going to pay a deposit leaves the wallet open, unlike the other two routes.
        assertFalse(none.isFinishing());

        loginAs("21", true);
        MyWalletActivity paid = launch(MyWalletActivity.class);
        waitUntil("deposit", () -> text(paid, R.id.deposit).length() > 0);
        click(paid, R.id.withdraws);
        waitStarted(paid, ChooseAddressListActivity.class);
        assertTrue(paid.isFinishing());
    }

    /** Refund an area's deposit: confirm, the stand-in refunds it, amount and countdown shown. */
    @Test
    public void refundDeposit() {
        // Member 23 holds one deposit to refund, 99.00 in one area.
        loginAs("23", true);
        ChooseAddressListActivity areas = launch(ChooseAddressListActivity.class);
        RecyclerView list = areas.findViewById(R.id.recyclerview);
        waitUntil("areas", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("杭州西湖区", rowText(list, 0, R.id.areaname));
        assertEquals("99.00", rowText(list, 0, R.id.price));
        row(list, 0).findViewById(R.id.click_despoit_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The row's refund button opens a confirm dialog; its OK starts the success screen and
        // closes the area list.
        assertEquals(areas.getString(R.string.withdraws_txt), ((TextView) confirm.findViewById(R.id.ui_dialog_content)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_ok).performClick();
        Intent next = waitStarted(areas, RefundDespotiSuccessActivity.class);
        assertTrue(areas.isFinishing());

        RefundDespotiSuccessActivity refund = launch(RefundDespotiSuccessActivity.class, next);
        // The success screen files the refund once launched: the finance record has type 3 and
        // state 0, and the screen shows the amount and the countdown.
        waitUntil("refund", () -> ShadowToast.showedToast("押金退款申请已提交"));
        assertEquals("99.00", text(refund, R.id.show_moneys));
        assertEquals(View.VISIBLE, refund.findViewById(R.id.count_time_layout).getVisibility());
        JsonObject finance = server.backend().record("finance", "member_id", "23");
        assertEquals("3", finance.get("type").getAsString());
        assertEquals("0", finance.get("state").getAsString());

        // The recorder is registered before the tap so that it catches the refresh event the
        // screen posts on its way to MyActivity.
        List<String> events = recordEvents();
        click(refund, R.id.refund_btn);
        waitStarted(refund, MyActivity.class);
        assertTrue(events.contains("refresh_wallet_list"));
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        RecyclerView records = wallet.findViewById(R.id.recyclerview);
        // Tap the tab once the first list is in, as a user would: two lists in flight land in
        // either order, and the later one is shown.
        waitUntil("first list", () -> ((BaseQuickAdapter<?, ?>) records.getAdapter()).getEmptyView() != null);
        click(wallet, R.id.btn_withdraws_click);
        waitUntil("refund record", () -> "押金退款".equals(rowText(records, 0, R.id.remark)));
    }

    /** Resubmit a failed refund from the area list and from the wallet, with the screen's checks. */
    @Test
    public void resubmitFailedRefund() {
        // Member 22 has two failed refunds: one reached from the second area row (finance 2202),
        // the other from the wallet (finance 2201).
        loginAs("22", true);
        ChooseAddressListActivity areas = launch(ChooseAddressListActivity.class);
        RecyclerView list = areas.findViewById(R.id.recyclerview);
        waitUntil("areas", () -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(R.id.withdraw_failed_btn).performClick();
        // The screen opens with the account stored on the failed record.
        WithDrawFailedSubmitActivity fromList = launch(WithDrawFailedSubmitActivity.class, waitStarted(areas, WithDrawFailedSubmitActivity.class));
        assertEquals("wang22@old", text(fromList, R.id.zfb_account));
        // The name is checked before the account: an empty name toasts withdraw_failed_name_input,
        // and an empty account toasts withdraw_failed_account_input.
        type(fromList, R.id.zfb_real_name, "");
        click(fromList, R.id.refund_faild_btn);
        assertEquals(fromList.getString(R.string.withdraw_failed_name_input), lastToast());
        type(fromList, R.id.zfb_real_name, "王二二");
        type(fromList, R.id.zfb_account, "");
        click(fromList, R.id.refund_faild_btn);
        assertEquals(fromList.getString(R.string.withdraw_failed_account_input), lastToast());
        type(fromList, R.id.zfb_account, "wang22@new");
        // A valid resubmission closes the screen and writes the new account into the record's
        // feedback.
        click(fromList, R.id.refund_faild_btn);
        waitUntil("resubmitted", fromList::isFinishing);
        assertEquals("wang22@new", server.backend().record("finance", "finance_id", "2202").get("feedback").getAsString());

        MyWalletActivity wallet = launch(MyWalletActivity.class);
        // The other failed refund still shows the wallet's failed row.
        waitUntil("failed row", () -> wallet.findViewById(R.id.refund_failed_layout).getVisibility() == View.VISIBLE);
        click(wallet, R.id.withdraw_failed_btn);
        WithDrawFailedSubmitActivity fromWallet = launch(WithDrawFailedSubmitActivity.class, waitStarted(wallet, WithDrawFailedSubmitActivity.class));
        // From the wallet the form opens filled with the record's name and account, so it can be
        // sent unchanged.
        assertEquals("王二二", text(fromWallet, R.id.zfb_real_name));
        assertEquals("wang22@example", text(fromWallet, R.id.zfb_account));
        click(fromWallet, R.id.refund_faild_btn);
        waitUntil("resubmitted", fromWallet::isFinishing);
        assertEquals("提交成功，押金将退还至您的支付宝账户", lastToast());
        assertEquals("0", server.backend().record("finance", "finance_id", "2201").get("state").getAsString());
        // With both refunds resubmitted, the reloaded wallet hides the failed row.
        waitUntil("wallet reloaded", () -> wallet.findViewById(R.id.refund_failed_layout).getVisibility() == View.GONE);
    }

    /** WeChat's answer: unpaid tells nothing but the toast; paid tells the wallet to reload. */
    @Test
    public void weChatAnswer() {
        // Recording starts before any answer, so an empty list proves the unpaid answer posted
        // nothing.
        List<String> events = recordEvents();
        PayResp unpaid = new PayResp();
        // WeChat's code -2 is the user cancelling; extData names the payment kind.
        unpaid.errCode = -2;
        unpaid.extData = "RechargePay";
        assertEquals(app().getString(R.string.pay_cancel), launchAndToast(answer(unpaid)));
        assertTrue(events.isEmpty());

        loginAs("21", true);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        waitUntil("balance", () -> text(wallet, R.id.balance).equals("12.50"));
        ((TextView) wallet.findViewById(R.id.balance)).setText("");
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.extData = "DepositPay";
        assertEquals(app().getString(R.string.pay_success), launchAndToast(answer(paid)));
        // A paid answer posts exactly one event, refresh_wallet_list.
        assertEquals(List.of("refresh_wallet_list"), events);
        waitUntil("wallet reloaded", () -> text(wallet, R.id.balance).equals("12.50"));
    }

    // ---- helpers ----

    private static void loginAs(String memberId, boolean verified) {
        // Verified members get a fixed ID card number in the preferences, unverified ones an empty
        // string.
        login(memberId);
        prefs().edit()
                .putString("card", verified ? "330106198801010000" : "").commit();
    }

    /** The stand-in's payment that a WeChat answer is for. */
    private static JsonObject paymentOf(Intent answer) {
        // Reads the extras back as a PayResp and looks up the payment whose trade_no equals its
        // prepayId.
        PayResp resp = new PayResp();
        resp.fromBundle(answer.getExtras());
        return server.backend().record("payments", "trade_no", resp.prepayId);
    }

    /**
     * Builds the intent WeChat would send: the response written into a Bundle and addressed to
     * WXPayEntryActivity.
     */
    private static Intent answer(PayResp resp) {
        android.os.Bundle extras = new android.os.Bundle();
        resp.toBundle(extras);
        return new Intent(app(), WXPayEntryActivity.class).putExtras(extras);
    }

    /**
     * Every answer, paid or not, must close WXPayEntryActivity; the toast it left is returned for
     * the caller to check.
     */
    private static String launchAndToast(Intent answer) {
        WXPayEntryActivity wx = launch(WXPayEntryActivity.class, answer);
        assertTrue(wx.isFinishing());
        return lastToast();
    }

    /**
     * Registers the Alipay package with the package manager, so the Alipay payment is tried
     * instead of stopping for a missing app.
     */
    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
    }

    /** The String events posted from now on (the ones the wallet listens for). */
    private List<String> recordEvents() {
        // Registers a new recorder on the default bus and keeps it in recorders so that
        // stopRecording can unregister it; the returned list fills as events are posted.
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        recorders.add(recorder);
        return recorder.events;
    }

    /**
     * One list per test instance, holding every recorder registered during the test.
     */
    private final List<Recorder> recorders = new ArrayList<>();

    /**
     * Unregistering matters because the default bus outlives the test; a recorder left on it would
     * keep receiving events from later tests.
     */
    @After
    public void stopRecording() {
        for (Recorder recorder : recorders) {
            EventBus.getDefault().unregister(recorder);
        }
    }

    public static class Recorder {
        final List<String> events = new ArrayList<>();

        /**
         * EventBus calls this public method for every String posted on the bus, not only the
         * wallet's events.
         */
        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }
}
