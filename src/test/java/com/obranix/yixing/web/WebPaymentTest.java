/*
 * Robolectric tests for the two web screens that take payment: buying a coupon and paying in the
 * shop. Both reuse WebPagesTest's static helpers to drive the page, open the pay sheet, choose
 * WeChat or Alipay, and check the payment record the test server stored for the member. paySheet
 * must be given the dialog that was showing before the action, so an old sheet is never taken for
 * the new one. Shop bridge calls go through onBridgeThread and wait for it to return.
 */
package com.obranix.yixing.web;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.account.AccountTestBase;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.ShopWebViewActivity;
import com.obranix.yixing.activity.WebviewBuyCouponActivity;
import com.obranix.yixing.util.Url;
import com.obranix.yixing.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.obranix.yixing.web.WebPagesTest.bridge;
import static com.obranix.yixing.web.WebPagesTest.loaded;
import static com.obranix.yixing.web.WebPagesTest.shownAfterFailing;
import static com.obranix.yixing.web.WebPagesTest.tap;
import static com.obranix.yixing.web.WebPagesTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 5 and 6: buying a coupon and paying in the shop. */
public class WebPaymentTest extends AccountTestBase {

    /** The pay sheet's amount, once a new sheet is showing. */
    private static Dialog paySheet(Dialog before) {
        // Compares by identity with the earlier dialog and also requires the money view. Other
        // dialogs, or the same sheet shown again, do not count as a new pay sheet.
        waitUntil("the pay sheet", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.show_dialog_money) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pay(Dialog sheet, int way) {
        // The way of paying is picked before pay is pressed, as a user would do it.
        sheet.findViewById(way).performClick();
        sheet.findViewById(R.id.pay).performClick();
    }

    private static String payment(String memberId, String field) {
        JsonObject p = server.backend().record("payments", "member_id", memberId);
        // Null when the member has no payments record. Fields are read as strings, so codes
        // compare as "5" and not 5.
        return p == null ? null : p.get(field).getAsString();
    }

    @Test
    public void buyingACouponAsksVerificationThenPaysThroughWeChatOrAlipay() {
        String id = newMember("13966010025", false);
        prefs().edit().putString("area_id", "1").commit();
        WebviewBuyCouponActivity offers = launch(WebviewBuyCouponActivity.class);
        assertEquals(Url.BASE_URL + "/index.php/Coupon/index?member_id=" + id + "&area_id=1", loaded(offers));
        assertEquals(offers.getString(R.string.active_list), text(offers, R.id.title));
        // The buy button stays hidden until a coupon's details page is open.
        assertEquals(View.GONE, offers.findViewById(R.id.buy_coupon_btn).getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(offers).getSettings().getMixedContentMode());
        offers.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse("a volume key stays", offers.isFinishing());
        assertTrue("a failed image leaves the page", shownAfterFailing(offers, false));
        // A details link carries coupon_id and money. Tapping it loads the page, shows the buy
        // button and sets the details title.
        String coupon = Url.BASE_URL + "/index.php/Coupon/details?member_id=" + id + "&area_id=1&coupon_id=c1&money=19.9";
        assertTrue(tap(offers, coupon));
        assertEquals(coupon, loaded(offers));
        assertEquals(View.VISIBLE, offers.findViewById(R.id.buy_coupon_btn).getVisibility());
        assertEquals("卡券详情", text(offers, R.id.title));
        // The member made with newMember(..., false) is sent to AuthActivity with isBackAuth "1"
        // rather than shown a pay sheet.
        click(offers, R.id.buy_coupon_btn);
        Intent auth = nextStarted(offers);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("1", auth.getStringExtra("isBackAuth"));

        // A second member, made with true, goes on to pay.
        String verified = newMember("13966010026", true);
        prefs().edit().putString("area_id", "1").commit();
        WebviewBuyCouponActivity buy = launch(WebviewBuyCouponActivity.class);
        loaded(buy);
        // A link without coupon_id and money has nothing to pay.
        tap(buy, Url.BASE_URL + "/index.php/Coupon/rule?member_id=" + verified);
        // Kept so the next check can prove the button opened no new dialog for a link without
        // coupon_id and money.
        Dialog before = ShadowDialog.getLatestDialog();
        click(buy, R.id.buy_coupon_btn);
        assertSame(before, ShadowDialog.getLatestDialog());

        tap(buy, Url.BASE_URL + "/index.php/Coupon/details?member_id=" + verified + "&area_id=1&coupon_id=c2&money=5");
        click(buy, R.id.buy_coupon_btn);
        Dialog sheet = paySheet(before);
        // money=5 is shown with two decimals, as 5.00.
        assertEquals("5.00", ((TextView) sheet.findViewById(R.id.show_dialog_money)).getText().toString());
        pay(sheet, R.id.click_wx);
        // WeChat starts only after the order is recorded, so the test waits for it. The record's
        // type, target, extra (the coupon id c2) and mode are then checked.
        waitUntil("WeChat", () -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("5", payment(verified, "type"));
        assertEquals("1", payment(verified, "target"));
        assertEquals("c2", payment(verified, "extra"));
        assertEquals("2", payment(verified, "mode"));
        Intent wechat = nextStarted(buy);
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // WXPayEntryActivity finishes as soon as it is launched with that intent, and the coupon
        // screen then shows pay_cancel.
        assertTrue(launch(WXPayEntryActivity.class, wechat).isFinishing());
        assertEquals(buy.getString(R.string.pay_cancel), lastToast());

        click(buy, R.id.buy_coupon_btn);
        // Passing the WeChat sheet as the earlier dialog makes the wait hold out for a fresh
        // sheet.
        pay(paySheet(sheet), R.id.click_zfb);
        // Alipay's answer here is a failure, shown as pay_failed. The screen stays open.
        waitUntil("Alipay's answer", () -> buy.getString(R.string.pay_failed).equals(lastToast()));
        assertTrue(!buy.isFinishing());
        assertFalse("a failed page shows the error panel", shownAfterFailing(buy, true));
    }

    @Test
    public void shopPagePaysThroughTheBridgeClosesAndLogsOutOnARejectedToken() throws Exception {
        String id = newMember("13966010027", false);
        prefs().edit().putString("area_id", "1").commit();
        ShopWebViewActivity shop = launch(ShopWebViewActivity.class);
        String home = Constant.SHOPURL + server.tokenOf(id);
        assertEquals(home, loaded(shop));
        WebView view = webView(shop);
        // onPageStarted is sent by hand for the home address, as a WebView would send it when the
        // load begins.
        shadowOf(view).getWebViewClient().onPageStarted(view, home, null);
        assertTrue("a failed image leaves the page", shownAfterFailing(shop, false));

        Dialog before = ShadowDialog.getLatestDialog();
        // The page sends one JSON string holding order_id, money and a return url.
        onBridgeThread(() -> bridge(shop, "SHOPPAY", "pay",
                "{\"order_id\":\"S1001\",\"money\":\"12.5\",\"url\":\"http://shop.alpha.example/h5/#/order?id=S1001\"}"));
        Dialog sheet = paySheet(before);
        // 12.5 is shown with two decimals, as 12.50.
        assertEquals("12.50", ((TextView) sheet.findViewById(R.id.show_dialog_money)).getText().toString());
        pay(sheet, R.id.click_zfb);
        waitUntil("Alipay's answer", () -> shop.getString(R.string.pay_failed).equals(lastToast()));
        // Shop orders are stored with type 51, the order id as extra and mode 3, where the coupon
        // used 5, the coupon id and 2.
        assertEquals("51", payment(id, "type"));
        assertEquals("S1001", payment(id, "extra"));
        assertEquals("1", payment(id, "target"));
        assertEquals("3", payment(id, "mode"));

        // A rejected token opens the login screen, shows the page's message as a toast and leaves
        // member_id empty.
        onBridgeThread(() -> bridge(shop, "SHOPPAY", "getTokenFailed", "登录已过期，请重新登录"));
        waitUntil("the login screen", () -> shadowOf(shop).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", lastToast());
        assertEquals("", pref("member_id"));

        onBridgeThread(() -> bridge(shop, "SHOPPAY", "close"));
        assertTrue(shop.isFinishing());
    }

    /**
     * Runnable cannot throw checked exceptions, and bridge throws Exception, so the lambdas need
     * this interface.
     */
    interface BridgeCall {
        void run() throws Exception;
    }

    /** The WebView calls a bridge on its own thread, not the UI thread. */
    private static void onBridgeThread(BridgeCall call) throws Exception {
        // A one-slot array carries the exception out of the lambda, which may only capture
        // effectively final locals.
        Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        // join makes the call synchronous, so the test goes on only after the bridge method
        // returns, and its exception is rethrown on the test thread.
        thread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
