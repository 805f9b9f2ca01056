/*
 * Exercises the violation screens against the server: the paged list with its refresh, empty and
 * expired-login cases, the detail screen with its photo pager, order link and two pay methods, and
 * the appeal form that puts a violation under review. Small helpers read a row's title, build the
 * detail intent, check which screen was started next and run the pay sheet. Each test logs in
 * first, because the member id decides which data the screens receive. Each then waits for the
 * replies before asserting.
 */
package com.obranix.yixing.help;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.BigImageActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.OrderDetailActivity;
import com.obranix.yixing.activity.ViolationDealActivity;
import com.obranix.yixing.activity.ViolationDetailsActivity;
import com.obranix.yixing.activity.ViolationListActivity;
import com.obranix.yixing.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class ViolationTest extends HelpAreaTestBase {

    /**
     * The index is a child position of the RecyclerView, so it only reaches rows currently laid
     * out.
     */
    private static String rowTitle(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listPagesRefreshesAndOpensAViolation() {
        login(MEMBER);
        ViolationListActivity activity = launch(ViolationListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The first page holds ten violations, with the parking violation at the top.
        waitUntil("first page", () -> rows(list) == 10);
        assertEquals("禁停区停车", rowTitle(list, 0));

        // A load-more pull appends the second page, which adds one row here.
        pull(refresh, true);
        waitUntil("second page appended", () -> rows(list) == 11);
        // A refresh pull replaces the list with the first page's ten rows again.
        pull(refresh, false);
        waitUntil("refresh replaces", () -> rows(list) == 10);

        // The first row is violation 811, so the details screen must be started with that id.
        list.getChildAt(0).performClick();
        Intent details = nextStarted(activity);
        assertEquals(ViolationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("811", details.getStringExtra("violation_id"));
    }

    @Test
    public void emptyListShowsTheEmptyViewAndAnUnknownMemberLogsOut() {
        login("2");
        ViolationListActivity activity = launch(ViolationListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The empty view becomes the list's single row and single child, so the wait needs both
        // before the identity check.
        waitUntil("empty view", () -> rows(list) == 1 && list.getChildCount() == 1);
        assertSame(((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView(), list.getChildAt(0));

        // An id the server does not know makes the screen clear the stored member id, show the
        // expired-login toast and open login.
        login("999");
        ViolationListActivity expired = launch(ViolationListActivity.class);
        waitUntil("logged out", () -> expired.spUtils.getString("member_id").isEmpty());
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }

    /**
     * The id goes under "violation_id", the same key the list screen puts on its intent.
     */
    private static Intent details(String violationId) {
        return new Intent(app(), ViolationDetailsActivity.class).putExtra("violation_id", violationId);
    }

    /**
     * Takes the next started intent, checks that it targets the given screen and returns it for
     * further checks.
     */
    private static Intent started(ViolationDetailsActivity activity, Class<?> screen) {
        Intent intent = nextStarted(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The pay sheet of click_fines, paid with the method row given. */
    private static void payWith(ViolationDetailsActivity activity, int method) {
        // The sheet must show the fine as "20.00" before the chosen method row and then the pay
        // button are clicked.
        click(activity, R.id.click_fines);
        // getLatestDialog returns the newest dialog, which is the sheet this click opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("20.00", ((TextView) sheet.findViewById(R.id.show_dialog_money)).getText().toString());
        sheet.findViewById(method).performClick();
        sheet.findViewById(R.id.pay).performClick();
    }

    @Test
    public void detailsShowPhotosAndTripAndPayTheFine() {
        login(MEMBER);
        ViolationDetailsActivity activity;
        synchronized (server.backend()) {                   // no details yet: the fine button has no amount to pay
            activity = launch(ViolationDetailsActivity.class, details("811"));
            click(activity, R.id.click_fines);
            assertNull(ShadowDialog.getLatestDialog());
        }
        // After the block is left the details arrive, and the type text is the sign they have been
        // applied.
        waitUntil("details", () -> text(activity, R.id.violation_type).equals("禁停区停车"));
        assertEquals("200002", text(activity, R.id.mission_number));
        assertEquals("车辆停放在禁停区内", text(activity, R.id.remarks));
        assertEquals("浙江省杭州市西湖区凤起路", text(activity, R.id.violation_address));
        assertEquals("20.00", text(activity, R.id.violation_money));
        assertEquals("经核实违章属实，申诉未通过", text(activity, R.id.reply));
        assertEquals(activity.getString(R.string.pay_penalty_txt), text(activity, R.id.explain));

        ViewPager pager = activity.findViewById(R.id.image_pager);
        // settle lets the pager lay out its pages before the arrow click moves it to the second
        // photo.
        settle();
        click(activity, R.id.click_right);
        settle();
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit at position times pager width, so the child whose left equals the width is
            // the photo at index 1, now in view.
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        // The viewer gets the whole photo list plus the tapped index, here 1 of 2.
        Intent viewer = started(activity, BigImageActivity.class);
        List<String> photos = viewer.getStringArrayListExtra("data");
        assertEquals(2, photos.size());
        assertEquals(server.url() + "/img/778899.png", photos.get(1));
        assertEquals(1, viewer.getIntExtra("current", -1));

        click(activity, R.id.check_order_details);
        assertEquals("305", started(activity, OrderDetailActivity.class).getStringExtra("order_id"));

        payWith(activity, R.id.click_wx);
        // Paying starts the next screen only after the server answers, hence the wait instead of a
        // direct check.
        waitUntil("WeChat pay", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent wechat = started(activity, WXPayEntryActivity.class);
        // The payment stored for violation 811 must carry mode "2", type "4" and the 20.0 fine.
        JsonObject order = server.backend().record("payments", "target", "811");
        assertEquals("2", order.get("mode").getAsString());
        assertEquals("4", order.get("type").getAsString());
        assertEquals(20.0, order.get("money").getAsDouble(), 0);
        // Setting up the pay entry screen from the started intent must leave the pay-cancelled
        // toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        assertEquals(activity.getString(R.string.pay_cancel), lastToast());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package of that name with the shadow package manager, so it appears
        // installed for the second pay attempt.
        shadowOf(app().getPackageManager()).installPackage(alipay);
        payWith(activity, R.id.click_zfb);
        // The second attempt ends in the failure toast, and the details screen stays open.
        waitUntil("Alipay answer", () -> "支付失败".equals(lastToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void appealSubmitsReasonAndPhotoAndPutsTheViolationUnderReview() throws IOException {
        login(MEMBER);
        // Built through a controller that is kept, so the screen can be paused and resumed after
        // the appeal.
        ActivityController<ViolationDetailsActivity> details = Robolectric.buildActivity(ViolationDetailsActivity.class, details("810")).setup();
        ViolationDetailsActivity activity = details.get();
        waitUntil("details", () -> text(activity, R.id.violation_type).equals("违规载人"));
        click(activity, R.id.click_illegal_handling);
        Intent appeal = started(activity, ViolationDealActivity.class);
        assertEquals("810", appeal.getStringExtra("violations_id"));
        ViolationDealActivity deal = launch(ViolationDealActivity.class, appeal);

        // Submitting with no reason is refused with the hint text as toast, and the form stays
        // open.
        click(deal, R.id.deal_submit);
        assertEquals(deal.getString(R.string.violation_deal_reason_hint), lastToast());
        assertFalse(deal.isFinishing());

        ((EditText) deal.findViewById(R.id.deal_content)).setText("车辆停在停车点内，定位有偏差");
        click(deal, R.id.deal_add_photo);
        // pickFromAlbum answers the album request with a generated photo, after which the photo
        // strip holds two children.
        pickFromAlbum(photo("appeal"));
        assertEquals(2, ((LinearLayout) deal.findViewById(R.id.deal_photos)).getChildCount());
        click(deal, R.id.deal_submit);
        // The form finishes only once the server has replied to the submission.
        waitUntil("appeal sent", deal::isFinishing);
        assertEquals("申诉已提交，请等待审核", lastToast());
        // The server must set the violation's state to 1 and store the reason and one photo under
        // "appeal".
        JsonObject violation = server.backend().record("violations", "violation_id", "810");
        assertEquals(1, violation.get("state").getAsInt());
        assertEquals("车辆停在停车点内，定位有偏差", violation.getAsJsonObject("appeal").get("content").getAsString());
        assertEquals(1, violation.getAsJsonObject("appeal").getAsJsonArray("photos").size());

        // After the pause and resume, the appeal button must read as under review and be disabled,
        // and the fine button must be gone.
        details.pause().resume();
        waitUntil("under review", () -> text(activity, R.id.click_illegal_handling).equals(activity.getString(R.string.reviewing)));
        assertFalse(activity.findViewById(R.id.click_illegal_handling).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.click_fines).getVisibility());
    }
}
