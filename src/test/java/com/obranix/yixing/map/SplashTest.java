/*
 * Tests LoadActivity, the splash screen. splashWithAds launches it and waits until the ad pager
 * has both an adapter and pages. Each test then drives the countdown, Skip, an ad tap or an empty
 * ad list, and assertOpensMap checks that the next started activity is MainActivity and that the
 * splash is finishing. Tapping an ad starts WebViewActivity; closeAd runs that page, leaves it
 * with the back key and hands its result back to the splash, which must happen before the splash
 * moves on.
 */
package com.obranix.yixing.map;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.LoadActivity;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.WebViewActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5, job 1: the splash plays the ads from Ad/into (type 1) and moves on to the map; issue 15:
 * back from an ad, Skip still does.
 */
public class SplashTest extends MapTestBase {

    private static LoadActivity splashWithAds() {
        LoadActivity splash = launch(LoadActivity.class);
        ViewPager gallery = splash.findViewById(R.id.vp_slide_show);
        // Both conditions are needed: the adapter appears when the ad reply arrives, but its pages
        // exist only after the pager has added child views.
        waitUntil("the ads", () -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
        return splash;
    }

    private static void assertOpensMap(LoadActivity splash) {
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adsPlayWithCountdownThenMap() {
        LoadActivity splash = splashWithAds();
        // The ad reply holds two ads, giving two pager pages and two indicator children in
        // viewGroup.
        assertEquals(2, ((ViewPager) splash.findViewById(R.id.vp_slide_show)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) splash.findViewById(R.id.viewGroup)).getChildCount());
        // tv_skip shows the seconds left followed by a fixed suffix; stripping the suffix leaves
        // the number. Either 3 or 4 is accepted to allow for time already spent since launch.
        int left = Integer.parseInt(text(splash, R.id.tv_skip).replace(" 跳过", ""));
        assertTrue(left == 3 || left == 4);
        idleFor(2000);
        int later = Integer.parseInt(text(splash, R.id.tv_skip).replace(" 跳过", ""));
        assertTrue(later == left - 2 || later == left - 3);  // 2 s on, the seconds rounded down
        // Two seconds in, the countdown has not run out, so nothing has been started yet.
        assertNull(nextStarted(splash));
        // Another 2 s (4 s in all) lets the countdown reach zero and open the map without any tap.
        idleFor(2000);
        assertOpensMap(splash);
    }

    @Test
    public void skipGoesToTheMap() {
        LoadActivity splash = splashWithAds();
        click(splash, R.id.tv_skip);
        assertOpensMap(splash);
    }

    @Test
    public void tappingAnAdOpensIt() {
        LoadActivity splash = splashWithAds();
        ((ViewGroup) splash.findViewById(R.id.vp_slide_show)).getChildAt(0).performClick();
        Intent ad = nextStarted(splash);
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("ad", ad.getStringExtra("type"));
        assertEquals("绿色出行，从这里开始", ad.getStringExtra("titles"));
        assertEquals("https://www.example.com/activity/green", ad.getStringExtra("url"));
        // The splash stays alive while the ad is open, so the user can come back to it.
        assertFalse(splash.isFinishing());

        // Back from the ad, Skip opens the map.
        closeAd(splash, ad);
        click(splash, R.id.tv_skip);
        assertOpensMap(splash);
    }

    @Test
    public void countdownEndingWhileAnAdIsOpenWaitsForTheUserToComeBack() {
        LoadActivity splash = splashWithAds();
        ((ViewGroup) splash.findViewById(R.id.vp_slide_show)).getChildAt(0).performClick();
        Intent ad = nextStarted(splash);
        // 5 s is longer than the whole countdown, yet nothing may start while the ad page is in
        // front.
        idleFor(5000);
        assertNull(nextStarted(splash));
        assertFalse(splash.isFinishing());

        closeAd(splash, ad);
        // Once the ad's result is delivered, the already expired countdown moves on at once, with
        // no tap on Skip.
        assertOpensMap(splash);
    }

    /** The user leaves the ad page with the back key, and the splash gets its result. */
    private static void closeAd(LoadActivity splash, Intent ad) {
        // The ad intent is replayed into a real WebViewActivity, so that the page's own back
        // handling sets the result code and intent forwarded below.
        WebViewActivity page = launch(WebViewActivity.class, ad);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        shadowOf(splash).receiveResult(ad, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void noAdsGoStraightToTheMap() {
        LoadActivity splash = launch(LoadActivity.class);
        // getAdSuccess is called directly with an empty list, so the splash has no ad to show and
        // must move on at once.
        splash.getAdSuccess(Collections.emptyList());
        assertOpensMap(splash);
    }
}
