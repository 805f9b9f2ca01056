/*
 * Tests the partner programme screens against the backend, each test logging in a seed member
 * first. Screens are launched directly, or through the intent a previous screen started:
 * waitStarted takes that intent and launch runs it. Applying and signing up again share helpers:
 * chooseOption ticks one income option, sign runs the agreement dialog and the WriteSignActivity
 * pad, and payWeChat pays from the pay sheet, delivers the WeChat answer and returns the contract
 * record. Contract tabs are read through tabList from the pager adapter's fragmentMap, and
 * withdrawals are confirmed by enterCode in the SMS code dialog.
 */
package com.obranix.yixing.partner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MyActivity;
import com.obranix.yixing.adapter.MyAgreementFragmnetAdapter;
import com.obranix.yixing.event.RfreshAgreement;
import com.obranix.yixing.widet.CountDownButton;
import com.obranix.yixing.widet.LinePathView;
import com.obranix.yixing.widet.VerificationCodeInput;
import com.obranix.yixing.wxapi.WXEntryActivity;
import com.obranix.yixing.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.obranix.yixing.web.WebPagesTest.shownAfterFailing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Partner programme (issue 12). Member 1 is the stand-in's partner (read only here); seed members
 * of this area: 24 applies and signs up again, 25 is a partner with 120.00 to withdraw and one
 * contract in progress.
 */
public class PartnerTest extends AppTestBase {

    /** My page of a non-partner opens the intro page, whose button opens the application. */
    @Test
    public void introOpensApplication() {
        login("24");
        MyActivity my = launch(MyActivity.class);
        // is_partner becoming "0" shows that member info has loaded, so the partner entry leads to
        // the intro page rather than the dashboard.
        waitUntil("member info", () -> "0".equals(pref("is_partner")));
        click(my, R.id.click_partner);
        PartnerWebViewActivity intro = launch(PartnerWebViewActivity.class, waitStarted(my, PartnerWebViewActivity.class));
        WebView page = intro.findViewById(R.id.webview);
        // The intro is loaded over plain http, while mixed content stays set to never allow.
        assertEquals("http://webhost.example/partner/", shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        click(intro, R.id.coption);
        waitStarted(intro, CooperationActivity.class);
    }

    /** The intro page stays when one of its images fails; a page that fails shows the error view (issue 24). */
    @Test
    public void introPageErrors() {
        PartnerWebViewActivity intro = launch(PartnerWebViewActivity.class);
        // shownAfterFailing comes from WebPagesTest; false fails one image and true fails the page
        // itself, and only the page failure gives way to ll_control_error.
        assertTrue("a failed image leaves the page", shownAfterFailing(intro, false));
        assertFalse("a failed page shows the error view", shownAfterFailing(intro, true));
        assertTrue(visible(intro, R.id.ll_control_error));
    }

    /** Apply: terms, SMS code, total, each field checked, signed agreement, submit, pay (unpaid). */
    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void applyForPartnership() {
        login("24");
        CooperationActivity apply = launch(CooperationActivity.class);
        // The terms have arrived once car_price_ed shows the unit price 2800.00; three income
        // options come with them.
        waitUntil("terms", () -> text(apply, R.id.car_price_ed).contains("2800.00"));
        ListView options = apply.findViewById(R.id.listview);
        assertEquals(3, options.getAdapter().getCount());
        click(apply, R.id.signup_payment);
        // The refusals that follow trace the order of checks: name first, then the agreement
        // clause, the income option and finally the signature.
        assertEquals(apply.getString(R.string.coopertion_name_hint), lastToast());

        type(apply, R.id.show_name, "王二四");
        type(apply, R.id.mobile, "13800000024");
        click(apply, R.id.countdown);
        waitUntil("sms", () -> ShadowToast.showedToast("验证码已发送"));
        // A running countdown shows the SMS button was locked after sending.
        assertTrue(((CountDownButton) apply.findViewById(R.id.countdown)).getmCurrentmillis() > 0);
        // The code typed is the last SMS the backend sent to that number.
        type(apply, R.id.show_code, server.backend().lastSms("13800000024"));
        type(apply, R.id.show_auth_code, "330106198801042446");
        type(apply, R.id.car_numbers, "2");
        // The total is 2 × 2800.00 = 5600.00, shown in brackets and updated as the count is typed.
        assertEquals("(5600.00)", text(apply, R.id.money_result));
        click(apply, R.id.signup_payment);
        assertEquals(apply.getString(R.string.agree_franchise_contract), lastToast());
        ((CheckBox) apply.findViewById(R.id.signup_clause_choose)).setChecked(true);
        click(apply, R.id.signup_payment);
        assertEquals(apply.getString(R.string.choose_income), lastToast());
        // Option index 1 is expected to be stored as regular "2" on the contract.
        chooseOption(options, 1);
        click(apply, R.id.signup_payment);
        assertEquals(apply.getString(R.string.please_sign), lastToast());

        sign(apply, R.id.franchise_contract_txt);
        click(apply, R.id.signup_payment);
        waitUntil("submitted", () -> ShadowToast.showedToast("合同已提交，请完成支付"));
        // payWeChat also checks that the pay sheet shows the same 5600.00 total.
        JsonObject contract = payWeChat(apply, "5600.00");
        assertEquals("24", contract.get("member_id").getAsString());
        assertEquals(2, contract.get("number").getAsInt());
        assertEquals("2", contract.get("regular").getAsString());
        // The WeChat answer is a cancel, so the contract stays at status "0".
        assertEquals("0", contract.get("status").getAsString());
        // A non-zero contract_size shows the signed PDF was sent; ShadowPdfDocument is configured
        // on this test so the document can be built.
        assertTrue(contract.get("contract_size").getAsInt() > 0);
    }

    /** The dashboard from My page: profit, remaining, withdrawn, and its four links. */
    @Test
    public void dashboard() {
        login("1");
        MyActivity my = launch(MyActivity.class);
        waitUntil("member info", () -> "1".equals(pref("is_partner")));
        click(my, R.id.click_partner);
        PartnerPlanActivity plan = launch(PartnerPlanActivity.class, waitStarted(my, PartnerPlanActivity.class));
        // Profit 186.67 minus the 50.00 withdrawn leaves the 136.67 shown as remaining.
        waitUntil("profit", () -> text(plan, R.id.profit).equals("186.67"));
        assertEquals("136.67", text(plan, R.id.surplus_profit));
        assertEquals("50.00", text(plan, R.id.withdraw));
        click(plan, R.id.click_argeement);
        waitStarted(plan, AgreeMentActivity.class);
        click(plan, R.id.click_incomewithdraw);
        waitStarted(plan, IncomeDetailsListAcitivity.class);
        click(plan, R.id.signup);
        waitStarted(plan, SignUpActivity.class);
        click(plan, R.id.income_withdraw);
        waitStarted(plan, WithDrawPutForwardActivity.class);
    }

    /** Contracts by status tab; the chosen tab reloads; an empty result shows no rows; 1002. */
    @Test
    public void contractsByStatus() {
        login("1");
        AgreeMentActivity contracts = launch(AgreeMentActivity.class);
        // Member 1's contracts: three in the all tab, two to complete and one completed.
        waitUntil("all", () -> tabList(contracts, 0).getCount() == 3);
        assertEquals(contracts.getString(R.string.unpay), rowText(tabList(contracts, 0), 0, R.id.status));
        waitUntil("to complete", () -> tabList(contracts, 1).getCount() == 2);
        waitUntil("completed", () -> tabList(contracts, 2).getCount() == 1);
        assertEquals(contracts.getString(R.string.finished), rowText(tabList(contracts, 2), 0, R.id.status));

        login("25");
        AgreeMentActivity partner = launch(AgreeMentActivity.class);
        waitUntil("all", () -> tabList(partner, 0).getCount() == 1);
        waitUntil("completed is empty", () -> tabList(partner, 2).getCount() == 0);
        waitUntil("to complete", () -> tabList(partner, 1).getCount() == 1);   // its first load is in
        JsonObject another = new JsonObject();
        another.addProperty("member_id", "25");
        another.addProperty("number", "1");
        another.addProperty("regular", "1");
        another.addProperty("contract", "JVBERi0=");
        // answer gives the backend one more contract for member 25 before tab 1 is chosen, so its
        // reload must now fetch 2 rows.
        server.backend().answer("/api.php/v2.Contract/submits", another);
        // Choosing tab 1 is what triggers the reload of that tab.
        choose(partner, 1);
        waitUntil("chosen tab reloaded", () -> tabList(partner, 1).getCount() == 2);

        // Member 999's session is expected to be expired, which must finish the screen, open login
        // and clear member_id.
        login("999");
        AgreeMentActivity expired = launch(AgreeMentActivity.class);
        waitStarted(expired, LoginActivity.class);
        assertTrue(expired.isFinishing());
        assertEquals("", pref("member_id"));
    }

    /** A status chosen for the contract lists reloads them with that status. */
    @Test
    public void chosenStatusReloadsTheContracts() {
        login("1");
        AgreeMentActivity contracts = launch(AgreeMentActivity.class);
        waitUntil("all", () -> tabList(contracts, 0).getCount() == 3);
        // RfreshAgreement(2) reloads the lists with status 2, leaving only the one completed
        // contract in tab 0.
        EventBus.getDefault().post(new RfreshAgreement(2));
        waitUntil("completed only", () -> tabList(contracts, 0).getCount() == 1);
        assertEquals(contracts.getString(R.string.finished), rowText(tabList(contracts, 0), 0, R.id.status));
    }

    /** Sign up again: count, option and signed agreement, submit, pay (unpaid). */
    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void signUpAgain() {
        login("24");
        SignUpActivity signUp = launch(SignUpActivity.class);
        ListView options = signUp.findViewById(R.id.signup_regular_list);
        waitUntil("terms", () -> options.getAdapter().getCount() == 3);
        type(signUp, R.id.signup_car_numbers, "3");
        // 3 × 2800.00 = 8400.00.
        assertEquals("(8400.00)", text(signUp, R.id.signup_money));
        click(signUp, R.id.signup_submit);
        assertEquals(signUp.getString(R.string.choose_income), lastToast());
        // Option index 0 is expected to be stored as regular "1".
        chooseOption(options, 0);
        sign(signUp, R.id.signup_contract);
        click(signUp, R.id.signup_submit);
        waitUntil("submitted", () -> ShadowToast.showedToast("合同已提交，请完成支付"));
        JsonObject contract = payWeChat(signUp, "8400.00");
        assertEquals(3, contract.get("number").getAsInt());
        assertEquals("1", contract.get("regular").getAsString());
    }

    /** Income by date, each date with its own rows, every one of them laid out (issue 17). */
    @Test
    public void incomeDetails() {
        login("1");
        IncomeDetailsListAcitivity income = launch(IncomeDetailsListAcitivity.class);
        ListView groups = income.findViewById(R.id.listview);
        waitUntil("groups", () -> groups.getAdapter().getCount() == 3);
        // The groups must be laid out before getChildAt can return them; each group's inner list
        // must then lay out all of its rows, not just report them in its count.
        layOut(groups);
        // Rows per date group, in list order: 1, 2 and 2.
        int[] rows = {1, 2, 2};
        for (int i = 0; i < 3; i++) {
            ListView list = groups.getChildAt(i).findViewById(R.id.income_list);
            assertEquals(rows[i], list.getAdapter().getCount());
            assertEquals(rows[i], list.getChildCount());
        }
        View may = groups.getChildAt(1);
        assertEquals("2024-05-01", ((TextView) may.findViewById(R.id.create_times)).getText().toString());
        assertEquals("70.00元", ((TextView) may.findViewById(R.id.total)).getText().toString());
    }

    /** Withdraw to Alipay and to WeChat with the SMS code; minimum and wrong code refused. */
    @Test
    public void withdraw() {
        login("25");
        WithDrawPutForwardActivity first = launch(WithDrawPutForwardActivity.class);
        waitUntil("balance", () -> text(first, R.id.show_balance).equals("120.00"));
        // all_withdraw fills in the whole balance.
        click(first, R.id.all_withdraw);
        assertEquals("120.00", text(first, R.id.with_moneys));
        // 0.5 is refused with balance_cannot_be_zero.
        type(first, R.id.with_moneys, "0.5");
        click(first, R.id.withdraw);
        assertEquals(first.getString(R.string.balance_cannot_be_zero), lastToast());

        type(first, R.id.with_moneys, "20");
        click(first, R.id.click_zfb);
        click(first, R.id.withdraw);
        // The Alipay route shows the code dialog directly; the WeChat route first goes through
        // WXEntryActivity, which the test runs before entering the code.
        enterCode(true);
        waitUntil("withdrawn", first::isFinishing);
        assertEquals("提现申请已提交，预计1-3个工作日到账", lastToast());

        WithDrawPutForwardActivity second = launch(WithDrawPutForwardActivity.class);
        // 120.00 − 20 = 100.00 left after the first withdrawal.
        waitUntil("balance", () -> text(second, R.id.show_balance).equals("100.00"));
        type(second, R.id.with_moneys, "30");
        click(second, R.id.click_wx);
        click(second, R.id.withdraw);
        launch(WXEntryActivity.class, waitStarted(second, WXEntryActivity.class));
        enterCode(false);
        waitUntil("refused", () -> ShadowToast.showedToast("验证码错误或已失效"));
        // A wrong code closes the dialog, so withdraw is clicked again and a new code dialog
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(second, R.id.withdraw);
        launch(WXEntryActivity.class, waitStarted(second, WXEntryActivity.class));
        enterCode(true);
        waitUntil("withdrawn", second::isFinishing);

        WithDrawPutForwardActivity third = launch(WithDrawPutForwardActivity.class);
        // 100.00 − 30 = 70.00: the refused attempt took nothing, and only the retry withdrew.
        waitUntil("balance", () -> text(third, R.id.show_balance).equals("70.00"));
    }

    // ---- helpers ----

    /** Taps an income option; it alone is then checked. */
    private static void chooseOption(ListView options, int position) {
        // Rows are built with a null convertView, so each getView call gives a fresh view that
        // shows the adapter's stored choice.
        options.getAdapter().getView(position, null, options).findViewById(R.id.regular_item).performClick();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Re-reading every option from fresh views checks the choice the adapter keeps, not
            // the state of one clicked view.
            RadioButton option = options.getAdapter().getView(i, null, options).findViewById(R.id.regular_item);
            assertEquals(i == position, option.isChecked());
        }
    }

    /**
     * Opens the agreement, signs it in WriteSignActivity (which refuses an empty pad and can be
     * reset) and saves it.
     */
    private static void sign(Activity screen, int agreementId) {
        click(screen, agreementId);
        Dialog agreement = ShadowDialog.getLatestDialog();
        ImageView partA = agreement.findViewById(R.id.parta);
        // Tapping part A before the arrangement box is ticked is refused with youmustsign.
        partA.performClick();
        assertEquals(screen.getString(R.string.youmustsign), lastToast());
        ((CheckBox) agreement.findViewById(R.id.franchise_arrangement_choose)).setChecked(true);
        partA.performClick();
        WriteSignActivity pad = launch(WriteSignActivity.class, waitStarted(screen, WriteSignActivity.class));
        LinePathView line = pad.findViewById(R.id.linepathview);
        // Saving an empty pad is refused; reset must clear the touched flag, so a second drawing
        // is needed before the save succeeds.
        click(pad, R.id.save_path);
        assertEquals("请您先签名~", lastToast());
        draw(line);
        click(pad, R.id.reset_path);
        assertFalse(line.getTouched());
        draw(line);
        click(pad, R.id.save_path);
        assertTrue(pad.isFinishing());
        // The saved signature must exist as yh_agreement.jpg in external storage, and part A must
        // show the pad's own bitmap object.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "yh_agreement.jpg").exists());
        assertSame(line.getBitMap(), ((BitmapDrawable) partA.getDrawable()).getBitmap());
        agreement.findViewById(R.id.save).performClick();
        assertFalse(agreement.isShowing());
    }

    private static void draw(View pad) {
        // The three events share down time t and are 20 ms apart: a down, one move and an up,
        // enough to mark the pad touched.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 140, 90, 0));
    }

    /** Pays the submitted contract with WeChat from the pay sheet; returns the contract paid for. */
    private static JsonObject payWeChat(Activity screen, String amount) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(amount, ((TextView) sheet.findViewById(R.id.show_dialog_money)).getText().toString());
        sheet.findViewById(R.id.click_wx).performClick();
        sheet.findViewById(R.id.pay).performClick();
        // The WeChat pay request is captured as the intent to WXPayEntryActivity, and its extras
        // rebuild the PayResp.
        Intent answer = waitStarted(screen, WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.fromBundle(answer.getExtras());
        assertEquals("coopertionPay", resp.extData);
        // The answer's prepayId is the trade_no of the payment record, which must be type "33" and
        // still unpaid at state "0".
        JsonObject payment = server.backend().record("payments", "trade_no", resp.prepayId);
        assertEquals("33", payment.get("type").getAsString());
        assertEquals("0", payment.get("state").getAsString());
        // Running WXPayEntryActivity with the answer delivers the cancel, shown as pay_cancel.
        launch(WXPayEntryActivity.class, answer);
        assertEquals(screen.getString(R.string.pay_cancel), lastToast());
        // The payment's target holds the ids of the contract paid for.
        return server.backend().record("contracts", "ids", payment.get("target").getAsString());
    }

    private static void choose(AgreeMentActivity contracts, int tab) {
        ((ViewPager) contracts.findViewById(R.id.agreement_viewpager)).setCurrentItem(tab);
    }

    /** The contract list of a tab, as its ListView shows it. */
    private static ListView tabList(AgreeMentActivity contracts, int tab) {
        ViewPager pager = contracts.findViewById(R.id.agreement_viewpager);
        // fragmentMap is keyed by tab position; a tab's view exists only once the pager has
        // created that fragment.
        View page = ((MyAgreementFragmnetAdapter) pager.getAdapter()).fragmentMap.get(tab).getView();
        return page.findViewById(R.id.agreement_listview);
    }

    private static String rowText(ListView list, int position, int id) {
        // The row is built fresh from the adapter rather than read from the screen, so it needs no
        // layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Waits for the SMS code dialog and types the code sent to member 25 (or a wrong one). */
    private static void enterCode(boolean right) {
        // A one-element array lets the lambda hand the found input out.
        VerificationCodeInput[] input = new VerificationCodeInput[1];
        waitUntil("code dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing and holds verificationCodeInput counts, so a dialog
            // closed earlier is not picked up.
            input[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.verificationCodeInput) : null;
            return input[0] != null;
        });
        String sent = server.backend().lastSms("13800000025");
        // The wrong code is "000000", unless that was the code sent, in which case it is "111111",
        // so it always differs from the sent code.
        String code = right ? sent : sent.equals("000000") ? "111111" : "000000";
        // Each digit goes into its own EditText child of the input, in order.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) ((ViewGroup) input[0]).getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
