/*
 * Robolectric tests of the settings screen (version, cache, user agreement, about with its update
 * offer), of logging out, and of the more screen. The logout test registers an EventBus subscriber
 * that records the stored member id whenever the unread count is asked to refresh. This shows
 * whether the preferences were already cleared when that refresh was posted. Dialogs are read
 * through ShadowDialog and answered by clicking their custom OK views.
 */
package com.obranix.yixing.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.AboutActivity;
import com.obranix.yixing.activity.FeedBackActivity;
import com.obranix.yixing.activity.HelpActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MoreActivity;
import com.obranix.yixing.activity.SettingsActivity;
import com.obranix.yixing.activity.WebViewActivity;
import com.obranix.yixing.update.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 8 and 9: settings, about, log out, more. */
public class SettingsTest extends AccountTestBase {

    /** Notes the member logged in when the unread count is asked to refresh. */
    public static class UnreadRefresh {
        /**
         * One entry per refresh event, holding the member id stored at that moment.
         */
        final List<String> memberIds = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            // Other String events posted on the default bus are ignored.
            if ("fresh_unread_msg".equals(event)) {
                memberIds.add(pref("member_id"));
            }
        }
    }

    @Test
    public void settingsShowVersionAndCacheAndOpenAgreementAndAbout() {
        newMember("13966010008", false);
        SettingsActivity settings = launch(SettingsActivity.class);
        assertEquals("当前版本号 1.0", text(settings, R.id.ver));
        // The size is a number followed by a unit, such as 12.5KB or 0B.
        assertTrue(text(settings, R.id.tv_cache_size).matches("[0-9.]+(B|KB|MB)"));
        click(settings, R.id.click_cache);
        waitUntil("the cache cleared", () -> "清除完成".equals(lastToast()));
        // After clearing, the size reads 0B.
        assertEquals("0B", text(settings, R.id.tv_cache_size));

        click(settings, R.id.click_user);
        Intent agreement = nextStarted(settings);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page is a shared web view, picked out by the type extra.
        assertEquals("useagree", agreement.getStringExtra("type"));

        click(settings, R.id.click_about);
        Intent aboutIntent = nextStarted(settings);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = launch(AboutActivity.class, aboutIntent);
        assertEquals("当前版本号 1.0", text(about, R.id.about_version));
        click(about, R.id.about_check_update);
        // Polls until the latest dialog is the one with the custom title view, as another dialog
        // may be the latest until the update reply arrives.
        waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() instanceof Dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.1.0", ((TextView) offer.findViewById(R.id.ui_dialog_title)).getText().toString());
        offer.findViewById(R.id.ui_dialog_ok).performClick();
        // Accepting the offer starts DownloadService with the apk path built from the server's
        // address.
        Intent download = shadowOf(application()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "/download/yixing-2.1.0.apk", download.getStringExtra(DownloadService.EXTRA_APK_PATH));
    }

    @Test
    public void logOutClearsThePreferencesBeforeRefreshingAndReturnsToLogin() {
        newMember("13966010009", false);
        SettingsActivity settings = launch(SettingsActivity.class);
        UnreadRefresh refresh = new UnreadRefresh();
        // Registered before the click and removed in finally, so a failed assertion cannot leave
        // the subscriber on the shared bus for later tests.
        EventBus.getDefault().register(refresh);
        try {
            click(settings, R.id.logout);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals(settings.getString(R.string.login_out_info),
                    ((TextView) ask.findViewById(R.id.ui_dialog_content)).getText().toString());
            ask.findViewById(R.id.ui_dialog_ok).performClick();
        } finally {
            EventBus.getDefault().unregister(refresh);
        }
        // Exactly one refresh was posted, and at that moment the member id was already empty,
        // which proves the preferences were cleared first.
        assertEquals(List.of(""), refresh.memberIds);
        assertEquals("", pref("member_id"));
        assertEquals("", pref("token"));
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP lets login replace the screens stacked above it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
        // The push alias is changed asynchronously, so the test polls the preferences file where
        // it is kept until it holds the expected value.
        waitUntil("the push alias dropped", () -> "hvgj".equals(
                app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", "")));
    }

    @Test
    public void moreOpensHelpAndFeedback() {
        // The more screen needs no logged-in member.
        MoreActivity more = launch(MoreActivity.class);
        click(more, R.id.click_my_help);
        assertEquals(HelpActivity.class.getName(), nextStarted(more).getComponent().getClassName());
        click(more, R.id.click_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted(more).getComponent().getClassName());
    }
}
