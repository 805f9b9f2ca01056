/*
 * Checks where the main map's buttons lead with and without a logged-in member, that the unread
 * dot follows the member's messages, and how the popup and top banner ads open the web screen.
 * assertOpens clicks a button and checks the next started screen. assertOpensAd does the same for
 * an ad page and also checks the "ad" type and the title. Each test starts from openMap(), so the
 * stations have loaded before any click.
 */
package com.obranix.yixing.map;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.CustomerWebViewActivity;
import com.obranix.yixing.activity.HouseholdWebViewActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.MessageActivity;
import com.obranix.yixing.activity.MyActivity;
import com.obranix.yixing.activity.ShopWebViewActivity;
import com.obranix.yixing.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Issue 5, jobs 8 and 10: the map's buttons, the unread dot and the ads. */
public class MainMenuTest extends MapTestBase {

    private static void assertOpens(MainActivity main, int button, Class<?> screen) {
        click(main, button);
        assertEquals(screen.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutButtonsOpenLogin() {
        MainActivity main = openMap();
        // While logged out, each of these five buttons opens login instead of its own screen.
        for (int button : new int[]{R.id.menu, R.id.message, R.id.scan, R.id.shop_layout, R.id.house_layout}) {
            assertOpens(main, button, LoginActivity.class);
        }
        // The service button opens its web screen even when logged out, and no unread dot shows.
        assertOpens(main, R.id.custom, CustomerWebViewActivity.class);
        assertFalse(visible(main, R.id.unread_msg));
    }

    @Test
    public void loggedInButtonsOpenTheirScreensAndUnreadDotShows() {
        login("31");                                        // one unread message
        MainActivity main = openMap();
        // The dot appears only after the message reply arrives, so it is waited for before the
        // clicks.
        waitUntil("the unread dot", () -> visible(main, R.id.unread_msg));
        assertOpens(main, R.id.menu, MyActivity.class);
        assertOpens(main, R.id.message, MessageActivity.class);
        assertOpens(main, R.id.shop_layout, ShopWebViewActivity.class);
        assertOpens(main, R.id.house_layout, HouseholdWebViewActivity.class);
        assertOpens(main, R.id.custom, CustomerWebViewActivity.class);
    }

    private static void assertOpensAd(MainActivity main, View page, String title) {
        page.performClick();
        Intent ad = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("ad", ad.getStringExtra("type"));
        assertEquals(title, ad.getStringExtra("titles"));
    }

    @Test
    public void popupAndTopBannerAds() {
        MainActivity main = openMap();
        ViewPager top = main.findViewById(R.id.customtopgalleryview);
        // The banner needs both its view visible and a laid-out page before the first page is
        // clicked.
        waitUntil("the top banner", () -> visible(main, R.id.customtopgalleryview) && top.getChildCount() > 0);
        assertEquals(2, top.getAdapter().getCount());                         // the two type-3 ads
        assertOpensAd(main, top.getChildAt(0), "红包车活动进行中");
        // Closing the banner hides it.
        click(main, R.id.top_close);
        assertFalse(visible(main, R.id.customtopgalleryview));

        // The popup is told apart from other dialogs by having a close view.
        waitUntil("the popup", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.close) != null));
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.close) != null).findFirst().get();
        ViewPager pages = popup.findViewById(R.id.vp_slide_show);
        waitUntil("the popup ad", () -> pages.getChildCount() > 0);
        assertEquals(1, pages.getAdapter().getCount());                       // the one type-2 ad
        // The popup's viewGroup holds one child, matching its single page.
        assertEquals(1, ((ViewGroup) popup.findViewById(R.id.viewGroup)).getChildCount());
        assertOpensAd(main, pages.getChildAt(0), "免押金月卡限时特惠");
        // The close view dismisses the popup.
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }
}
