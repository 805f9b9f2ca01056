/*
 * Checks the fare screen of an ended ride, reached the way the order list reaches an unpaid trip.
 * fare() logs in, opens RidingPriceActivity with only an order id and waits until the due amount
 * shows. Tests then pick a coupon through CouponListActivity's result, choose a payment way and
 * check the backend's order, member and coupon records.
 */
package com.obranix.yixing.ride;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.CouponListActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.PaySuccessActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.activity.TroubleFeedActivity;
import com.obranix.yixing.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, job 6: the fare of an ended ride (RidingPriceActivity), a coupon, and paying it. */
public class FareTest extends RideTestBase {

    /** The fare screen as the order list opens an unpaid trip. */
    private static RidingPriceActivity fare(String member, String orderId, String due) {
        // Logging in first makes the screen's requests belong to this member.
        login(member);
        // Number and time are blank, so the bike code and time asserted later must come from the
        // server's reply.
        Intent intent = new Intent(app(), RidingPriceActivity.class).putExtra("id", orderId)
                .putExtra("number", "").putExtra("time", "");
        RidingPriceActivity price = launch(RidingPriceActivity.class, intent);
        // The amount arrives with a reply, so it is waited for rather than read at once.
        waitUntil("the fare", () -> due.equals(text(price, R.id.show_money)));
        return price;
    }

    @Test
    public void fareWithACouponPaidFromTheBalanceThenBackToTheMap() {
        RidingPriceActivity price = fare("713", "7131", "6.00");   // 25 minutes: three 10-minute units
        assertEquals("(50.00)", text(price, R.id.yue_num));
        assertEquals("(2)", text(price, R.id.coupon_number));
        assertEquals("100708", text(price, R.id.bike_codes));
        assertEquals("00:25:00", text(price, R.id.times));

        click(price, R.id.click_coupon);
        // The coupon screen is started for a result. Its intent is kept so the result can be fed
        // back.
        ShadowActivity.IntentForResult asked = shadowOf(price).getNextStartedActivityForResult();
        assertEquals(CouponListActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Drains the plain started list, so later nextStarted calls see only later starts.
        while (nextStarted(price) != null) {
            // the same start, also kept in the plain started list
        }
        // Robolectric does not run the started activity, so it is launched by hand with the same
        // intent.
        CouponListActivity coupons = launch(CouponListActivity.class, asked.intent);
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        waitUntil("the coupons", () -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.click_coupen_layout).performClick();     // 1元骑行抵扣券
        click(coupons, R.id.top_right);
        assertEquals(9, shadowOf(coupons).getResultCode());
        // Result code 9 and the coupon screen's result intent are delivered to the fare screen as
        // the platform would.
        shadowOf(price).receiveResult(asked.intent, 9, shadowOf(coupons).getResultIntent());
        assertEquals("-￥1.00", text(price, R.id.coupon_discount));
        assertTrue(price.findViewById(R.id.click_wx).isEnabled());

        // 6.00 minus the 1.00 coupon gives 5.00 paid, taking the 50.00 balance to 45.0.
        click(price, R.id.click_balance);
        click(price, R.id.pay);
        Intent done = waitStarted(price, PaySuccessActivity.class);
        assertEquals("支付成功", lastToast());
        assertTrue(price.isFinishing());
        // Status "4" marks the order as paid.
        assertEquals("4", field(order("7131"), "status"));
        assertEquals("5.00", field(order("7131"), "paid"));
        assertEquals("45.0", field(server.backend().record("members", "member_id", "713"), "balance"));
        assertEquals("1", field(server.backend().record("coupons", "mc_id", "7131"), "used"));

        PaySuccessActivity success = launch(PaySuccessActivity.class, done);
        // After 800 ms the success screen has opened MainActivity and finished.
        idleFor(800);
        assertEquals(MainActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndTheScreenSaysSo() {
        RidingPriceActivity price = fare("714", "7141", "3.00");   // a 40-minute bike ride
        click(price, R.id.click_wx);
        click(price, R.id.pay);
        // The WeChat entry screen answers with a cancel toast, finishes and starts nothing.
        WXPayEntryActivity wx = launch(WXPayEntryActivity.class, waitStarted(price, WXPayEntryActivity.class));
        assertEquals(price.getString(R.string.pay_cancel), lastToast());
        assertTrue(wx.isFinishing());
        assertNull(nextStarted(wx));

        // A package under Alipay's name makes Alipay count as installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
        click(price, R.id.click_zfb);
        // Choosing Alipay clears the WeChat choice.
        assertFalse(((android.widget.CheckBox) price.findViewById(R.id.cb_wx)).isChecked());
        click(price, R.id.pay);
        waitUntil("Alipay's answer", () -> price.getString(R.string.pay_failed).equals(lastToast()));
        // After a failed payment the screen stays open and the order stays ended but unpaid.
        assertFalse(price.isFinishing());
        assertNull(nextStarted(price));
        assertEquals("3", field(order("7141"), "status"));

        click(price, R.id.feedback_prized);
        // Feedback opens the report screen with the order id.
        assertEquals("7141", waitStarted(price, TroubleFeedActivity.class).getStringExtra("mv_id"));
    }
}
