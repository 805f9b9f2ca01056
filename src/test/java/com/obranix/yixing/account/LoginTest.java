/*
 * Tests the login screen against the test backend. The first test checks the SMS permission
 * request, the phone-number checks made before a code is sent, and the countdown that starts
 * afterwards. The second test logs in with a wrong code and then the right one. It checks the
 * stored member data, the push alias and the next screen, first for an unverified member and then
 * for a verified one, and finally the terms link.
 */
package com.obranix.yixing.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.AuthActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.WebViewActivity;
import com.obranix.yixing.widet.CountDownButton;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 1 and 2: SMS code and login. */
public class LoginTest extends AccountTestBase {

    @Test
    public void smsCodeGoesToTheNumberTypedAndStartsTheCountdown() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        CountDownButton countdown = login.findViewById(R.id.countdown);
        // The screen asks to read the code from the SMS, which Android allows only as the app declares it.
        assertArrayEquals(new String[]{Manifest.permission.READ_SMS}, shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(Arrays.asList(app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.READ_SMS));

        // With no number typed, the only feedback is the mobile hint toast.
        click(login, R.id.countdown);
        assertEquals(login.getString(R.string.coopertion_mobile_hint), lastToast());
        // Ten digits are one short, so the length toast appears.
        type(login, R.id.login_mobile, "1396601000");
        click(login, R.id.countdown);
        assertEquals(login.getString(R.string.mobile_number_must_be_11_digits), lastToast());

        type(login, R.id.login_mobile, "13966010001");
        click(login, R.id.countdown);
        // The send request answers on another thread, so the test polls for the toast.
        waitUntil("the code sent", () -> "验证码已发送".equals(lastToast()));
        assertNotNull(server.backend().lastSms("13966010001"));
        // Just after sending, the countdown still has more than 2 s left.
        assertTrue(countdown.getmCurrentmillis() > 2000);
        assertTrue(countdown.getText().toString().endsWith(login.getString(R.string.minutes)));
    }

    @Test
    public void loginStoresTheMemberAndGoesOnToVerificationOrTheMap() {
        String mobile = "13966010002";
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_mobile, mobile);
        click(login, R.id.countdown);
        waitUntil("the code", () -> server.backend().lastSms(mobile) != null);
        String code = server.backend().lastSms(mobile);

        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(login, R.id.login_password, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_btn);
        waitUntil("the refusal", () -> "验证码错误或已失效".equals(lastToast()));

        type(login, R.id.login_password, code);
        click(login, R.id.login_btn);
        // The screen finishes once it has started the next screen.
        waitUntil("the next screen", login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // An unverified member is sent to AuthActivity with isBackAuth "2".
        assertEquals("2", next.getStringExtra("isBackAuth"));
        assertTrue(login.isFinishing());
        String id = server.backend().record("members", "mobile", mobile).get("member_id").getAsString();
        assertEquals(id, pref("member_id"));
        assertEquals(mobile, pref("mobile"));
        assertEquals(server.tokenOf(id), pref("token"));
        waitUntil("the push alias", () -> ("member_" + id).equals(
                app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", "")));

        // A verified member goes on to the map; the terms link opens the terms page.
        String verified = "13966010012";
        // Registers and verifies this member through the backend first, so the login below returns
        // a member who already has a card.
        newMember(verified, true);
        LoginActivity again = launch(LoginActivity.class);
        type(again, R.id.login_mobile, verified);
        click(again, R.id.countdown);
        waitUntil("a new code", () -> "验证码已发送".equals(lastToast()));
        type(again, R.id.login_password, server.backend().lastSms(verified));
        click(again, R.id.login_btn);
        // (The screen's own READ_SMS request is a started intent too, without a component.)
        waitUntil("the map", () -> shadowOf(again).peekNextStartedActivity().getComponent() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // newMember builds the card from the mobile: "13966010012" gives "1101011990" +
        // "66010012", so the stored card must equal that value.
        assertEquals("1101011990" + verified.substring(3), pref("card"));

        // The terms text opens WebViewActivity with type "use".
        click(again, R.id.txt);
        Intent terms = nextStarted(again);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("use", terms.getStringExtra("type"));
    }
}
