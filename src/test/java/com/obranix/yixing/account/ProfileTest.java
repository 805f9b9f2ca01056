/*
 * Robolectric tests that drive the member's profile screens: the my page, personal info with its
 * avatar, nickname and mobile changes, and real-name verification. Each test creates or logs in a
 * member, launches one activity, clicks and types into its views, and checks which activity the
 * next started intent targets. It also checks the toasts shown and what reached the backend's
 * member record and the stored preferences. Replies arrive asynchronously, so every result that
 * depends on the server is polled with waitUntil before it is asserted.
 */
package com.obranix.yixing.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.AuthInfoActivity;
import com.obranix.yixing.activity.ChangNameActivity;
import com.obranix.yixing.activity.CouponWebviewActicity;
import com.obranix.yixing.activity.CustomerWebViewActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MoreActivity;
import com.obranix.yixing.activity.MyActivity;
import com.obranix.yixing.activity.MyOrdersActivity;
import com.obranix.yixing.activity.MyWalletActivity;
import com.obranix.yixing.activity.PersonInfoActivity;
import com.obranix.yixing.activity.SettingsActivity;
import com.obranix.yixing.activity.ShowMobileActivity;
import com.obranix.yixing.activity.ShowMobileModiftyActivity;
import com.obranix.yixing.activity.ViolationListActivity;
import com.obranix.yixing.activity.WebviewBuyCouponActivity;
import com.obranix.yixing.partner.PartnerPlanActivity;
import com.obranix.yixing.partner.PartnerWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PickActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 3 to 7: my page, personal info, nickname, mobile, real-name verification. */
public class ProfileTest extends AccountTestBase {

    /**
     * Reduces the next intent the activity started to its target class name, so a click can be
     * compared with an expected activity class in one assertion.
     */
    private static String started(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void myPageShowsTheMemberAndOpensEachRow() {
        // The expected nickname is "用户" followed by the number's last four digits: 13966010003
        // gives 用户0003, and the next test's 13966010004 gives 用户0004.
        newMember("13966010003", false);
        MyActivity my = launch(MyActivity.class);
        waitUntil("the member's info", () -> "用户0003".equals(text(my, R.id.my_nickname)));
        // The partner row must be visible here, because the loop below clicks it like any other
        // row.
        assertEquals(View.VISIBLE, my.findViewById(R.id.click_partner).getVisibility());
        // Each pair is a clickable view id and the activity its click must start; each click is
        // checked right after it is made, so one row's intent is never mistaken for another's.
        Object[][] rows = {
                {R.id.pic, PersonInfoActivity.class}, {R.id.my_order, MyOrdersActivity.class},
                {R.id.my_wallet, MyWalletActivity.class}, {R.id.click_my_activity, WebviewBuyCouponActivity.class},
                {R.id.click_my_coupon, CouponWebviewActicity.class}, {R.id.click_customer_center, CustomerWebViewActivity.class},
                {R.id.click_my_vetion, ViolationListActivity.class}, {R.id.click_more, MoreActivity.class},
                {R.id.click_setting, SettingsActivity.class}, {R.id.click_partner, PartnerWebViewActivity.class}};
        for (Object[] row : rows) {
            // The row array is untyped, so the id and the class are cast back on the way out.
            click(my, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started(my));
        }

        // A partner (member 1) reaches the partner dashboard instead.
        login("1");
        MyActivity partner = launch(MyActivity.class);
        // The partner row picks its destination from the is_partner preference, which is filled
        // only after the page loads the member, so clicking earlier would still open the partner
        // web page.
        waitUntil("the partner flag", () -> "1".equals(pref("is_partner")));
        click(partner, R.id.click_partner);
        assertEquals(PartnerPlanActivity.class.getName(), started(partner));
    }

    @Test
    public void myPageLogsOutWhenTheSessionIsGone() {
        // An id and token the backend does not know, so the page's member request is refused.
        prefs().edit().putString("member_id", "999999").putString("token", "gone").commit();
        MyActivity my = launch(MyActivity.class);
        // Peeking leaves the intent in the queue, so started() can still read it afterwards.
        waitUntil("the refusal", () -> shadowOf(my).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(my));
        assertEquals("登录已失效，请重新登录", lastToast());
        // The refusal also wipes the stored member id, leaving an empty string.
        assertEquals("", pref("member_id"));
    }

    @Test
    public void personInfoShowsTheMemberAndChangesTheAvatar() throws Exception {
        String id = newMember("13966010004", false);
        // Storage access is granted up front so the avatar flow is not stopped by a permission
        // request.
        shadowOf(application()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        // The mobile is masked to its first three and last four digits: 13966010004 shows as
        // 139****0004.
        assertEquals("139****0004", text(info, R.id.show_mobile));
        assertEquals(info.getString(R.string.not_certified), text(info, R.id.show_auth));
        waitUntil("the member's info", () -> "用户0004".equals(text(info, R.id.show_names)));

        // Pick a photo from the album: GalleryFinal's picker asks the system for an image.
        click(info, R.id.click_pic);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is the album, which starts GalleryFinal's PickActivity.
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(application()).getNextStartedActivity();
        assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());
        // setup() runs the picker up to resumed, where it sends its own request for an image that
        // is answered below.
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, pick).setup().get();
        File photo = new File(app().getCacheDir(), "face.jpg");
        // A real 64 by 64 JPEG is written so the chosen file can be decoded and uploaded.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the new face", () -> "修改成功".equals(lastToast()));
        String face = member(id, "face");
        // The backend files the new face under /face/<member id>/, and the preference keeps the
        // full URL with the server's address in front.
        assertTrue(face.startsWith("/face/" + id + "/"));
        assertEquals(server.url() + face, pref("face"));
        ImageView pic = info.findViewById(R.id.pic);
        waitUntil("the face shown", () -> pic.getDrawable() != null);

        click(info, R.id.click_nickname);
        Intent name = nextStarted(info);
        assertEquals(ChangNameActivity.class.getName(), name.getComponent().getClassName());
        // The current nickname travels as an extra so the change screen can prefill it.
        assertEquals("用户0004", name.getStringExtra("nickname"));
        click(info, R.id.click_auth);
        Intent auth = nextStarted(info);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("1", auth.getStringExtra("isBackAuth"));
        click(info, R.id.click_mobile);
        assertEquals(ShowMobileActivity.class.getName(), started(info));
    }

    @Test
    public void changeNicknameSavesTheNewName() {
        String id = newMember("13966010005", false);
        ChangNameActivity change = launch(ChangNameActivity.class,
                new Intent(app(), ChangNameActivity.class).putExtra("nickname", "用户0005"));
        // Prefilled from the extra passed at launch.
        assertEquals("用户0005", text(change, R.id.edit_activity_change_info));
        click(change, R.id.name_clear);
        // Saving an empty name only shows the please_input_names toast.
        click(change, R.id.top_right);
        assertEquals(change.getString(R.string.please_input_names), lastToast());

        // Surrounding spaces are trimmed before saving: " 晨风 " is stored as "晨风" both on the
        // server and in the preferences.
        type(change, R.id.edit_activity_change_info, " 晨风 ");
        click(change, R.id.top_right);
        // The screen finishes only once the save has been accepted.
        waitUntil("the save", change::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals("晨风", member(id, "nickname"));
        assertEquals("晨风", pref("nickname"));
    }

    @Test
    public void changeMobileSendsACodeToTheNewNumberAndShowsIt() {
        String id = newMember("13966010006", false);
        ShowMobileActivity show = launch(ShowMobileActivity.class);
        assertEquals("139****0006", text(show, R.id.mobile));
        click(show, R.id.change);
        Intent next = nextStarted(show);
        assertEquals(ShowMobileModiftyActivity.class.getName(), next.getComponent().getClassName());

        ShowMobileModiftyActivity modify = launch(ShowMobileModiftyActivity.class, next);
        // A new number that differs from the old one only in its last digits, 0016 against 0006.
        String mobile = "13966010016";
        type(modify, R.id.modify_mobile, mobile);
        click(modify, R.id.modify_countdown);
        // The code is read back from the backend's SMS log for the new number, not the old one.
        waitUntil("the code", () -> server.backend().lastSms(mobile) != null);
        type(modify, R.id.modify_code, server.backend().lastSms(mobile));
        click(modify, R.id.modify_submit);
        waitUntil("the save", modify::isFinishing);
        assertEquals(mobile, member(id, "mobile"));
        assertEquals(mobile, pref("mobile"));
        // After the change the show screen displays the full new number rather than the masked
        // form.
        assertEquals(mobile, text(show, R.id.mobile));
    }

    @Test
    public void verificationChecksTheFieldsAndStoresNameAndCard() {
        String id = newMember("13966010007", false);
        AuthActivity auth = launch(AuthActivity.class, new Intent(app(), AuthActivity.class).putExtra("isBackAuth", "1"));
        // Fields are checked in order: an empty name gives auth_txt2, then an empty card gives
        // auth_txt3, then a card under 18 characters is refused.
        click(auth, R.id.click_submit);
        assertEquals(auth.getString(R.string.auth_txt2), lastToast());
        type(auth, R.id.name, "王晓");
        click(auth, R.id.click_submit);
        assertEquals(auth.getString(R.string.auth_txt3), lastToast());
        // Fourteen characters, short of the required 18.
        type(auth, R.id.card, "11010119900101");
        click(auth, R.id.click_submit);
        assertEquals("身份证号至少18位", lastToast());

        // Exactly 18 characters, which passes the length check.
        String card = "110101198866010007";
        type(auth, R.id.card, card);
        click(auth, R.id.click_submit);
        waitUntil("the verification", auth::isFinishing);
        assertEquals("实名认证成功", lastToast());
        assertEquals(card, member(id, "card"));
        assertEquals("王晓", member(id, "name"));
        assertEquals(card, pref("card"));

        // Personal info now leads to the verified details.
        PersonInfoActivity info = launch(PersonInfoActivity.class);
        click(info, R.id.click_auth);
        // Once verified, the auth row opens the details page instead of AuthActivity.
        assertEquals(AuthInfoActivity.class.getName(), started(info));
        AuthInfoActivity details = launch(AuthInfoActivity.class);
        assertEquals("王晓", text(details, R.id.auth_name));
        // The card is shown with its first four and last four characters kept and ten stars
        // between them: 110101198866010007 becomes 1101**********0007.
        assertEquals("1101**********0007", text(details, R.id.auth_card));
        assertNotEquals(card, text(details, R.id.auth_card));
    }
}
