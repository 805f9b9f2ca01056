/*
 * Tests how MainActivity handles the stored login session. A start with a logged-in member
 * refreshes the member fields kept in spUtils and records this device's id on the backend. A
 * session reported as held on another phone, or a "LoginOut" event confirmed in its dialog, sends
 * the user to LoginActivity and clears the stored member_id. Each test seeds the member with login
 * before opening the map, and polls with waitUntil because the renewal reply arrives
 * asynchronously.
 */
package com.obranix.yixing.map;

import android.content.Intent;
import android.view.View;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.util.MyUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 5, job 12: the stored session is renewed at start, and ends on 1002 or "LoginOut". */
public class SessionTest extends MapTestBase {

    @Test
    public void startRenewsTheStoredMember() {
        login("31");
        MainActivity main = openMap();
        // mobile is the field polled because it matches only once the renewal reply has been
        // stored; the assertions after it then read the other fields written from the same reply.
        waitUntil("the renewed member", () -> "13800000031".equals(main.spUtils.getString("mobile")));
        assertEquals("吴三一", main.spUtils.getString("nickname"));
        assertEquals("330106199707073111", main.spUtils.getString("card"));
        assertEquals(server.tokenOf("31"), main.spUtils.getString("token"));
        // The id the app computes with MyUtil.getUniqueId must be the device_id the backend holds
        // for member 31, which shows the start sent it.
        assertEquals(MyUtil.getUniqueId(app()), server.backend().record("members", "member_id", "31").get("device_id").getAsString());
    }

    @Test
    public void loginOnAnotherPhoneLogsOut() {
        login("34");                                     // the stand-in holds member 34 on another phone
        setPosition(LAT, LNG);
        // Launched directly rather than through openMap, because the login screen is expected here
        // instead of a settled map.
        MainActivity main = launch(MainActivity.class);
        waitUntil("the login screen", () -> {
            Intent next = nextStarted(main);
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("您的账号已在其他设备登录，请重新登录", lastToast());
        assertEquals("", main.spUtils.getString("member_id"));
    }

    @Test
    public void loginOutEventLogsOut() {
        login("31");
        MainActivity main = openMap();
        main.onLoginOutEvent("LoginOut");
        // The confirmation dialog is found by scanning every shown dialog for one that holds
        // yes_txt; get() fails the test if no such dialog is showing.
        View yes = ShadowDialog.getShownDialogs().stream().map(d -> (View) d.findViewById(R.id.yes_txt))
                .filter(v -> v != null).findFirst().get();
        yes.performClick();
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
        assertEquals("", main.spUtils.getString("member_id"));
    }
}
