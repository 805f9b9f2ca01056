/*
 * Robolectric tests for the app's in-app web screens that take no payment. Each test launches a
 * screen and checks the address its WebView loaded and the title it shows. It then plays the part
 * of the WebView, handing the registered WebViewClient or WebChromeClient tapped links, load
 * errors and page titles, or calling the JavaScript bridge, and checks what the screen does in
 * return. The static helpers are shared with WebPaymentTest. Call loaded before shownAfterFailing,
 * because the main-frame failure reuses the last loaded address.
 */
package com.obranix.yixing.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.account.AccountTestBase;
import com.obranix.yixing.activity.CouponWebviewActicity;
import com.obranix.yixing.activity.CustomerWebViewActivity;
import com.obranix.yixing.activity.HouseholdWebViewActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MyOrdersActivity;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.activity.ScarCarWebViewActivity;
import com.obranix.yixing.activity.SettingsActivity;
import com.obranix.yixing.activity.WebViewActivity;
import com.obranix.yixing.util.Url;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 1 to 4 and 7: the in-app pages without payment. */
public class WebPagesTest extends AccountTestBase {

    /**
     * Every helper below finds the page through this id, so each screen under test must give its
     * WebView the id R.id.webview.
     */
    public static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** The address the screen's WebView loaded last, once it has loaded one. */
    static String loaded(Activity activity) {
        // A screen may start loading after launch returns, so this first waits for any load. A
        // later call returns the most recent address, so after a tap it is the tapped link.
        waitUntil("a page", () -> shadowOf(webView(activity)).getLastLoadedUrl() != null);
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** A request as the WebView hands it to its WebViewClient. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // The request is fixed as a GET with a user gesture, no redirect and no headers, so the
        // client sees an ordinary tap. Only the URL and the main-frame flag vary.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** A link tapped in the page, handed to the WebViewClient as the WebView does (API 24+). */
    static boolean tap(Activity activity, String url) {
        WebView view = webView(activity);
        // Returns the client's own answer. True tells the WebView not to load the link itself, so
        // any load that follows is started by the screen.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(url, true));
    }

    /**
     * The page (mainFrame) or one of its images fails, reported as the WebView does (API 23+),
     * then the load ends; whether the page is still shown rather than the error panel.
     */
    public static boolean shownAfterFailing(Activity activity, boolean mainFrame) {
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The failing main frame reuses this address, so a page must have loaded first.
        String url = shadowOf(view).getLastLoadedUrl();
        // With mainFrame false, the failing request is an image under BASE_URL, so the screen sees
        // a sub-resource error with isForMainFrame false.
        client.onReceivedError(view, request(mainFrame ? url : Url.BASE_URL + "/logo.png", mainFrame), new WebResourceError() {
            // A host-lookup failure, as when the device cannot resolve the server's name.
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // A real WebView still finishes the load after an error. Calling onPageFinished checks
        // that finishing does not undo what onReceivedError decided.
        client.onPageFinished(view, url);
        // True when the layout holding the page is still visible, false when the error panel has
        // replaced it.
        return visible(activity, R.id.show_webview_layout);
    }

    /** Calls a method of the page's JavaScript bridge, as the page's script would. */
    static void bridge(Activity activity, String name, String method, Object... args) throws Exception {
        // Robolectric's shadow returns the object the screen registered with
        // addJavascriptInterface under this name.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface(name);
        // Only methods declared on the bridge's own class are searched, matched by name and
        // argument count alone. With two overloads of the same count, the first one
        // getDeclaredMethods lists wins. setAccessible lets non-public ones be called too.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // An exception thrown inside the bridge method reaches the caller wrapped in
                // InvocationTargetException.
                m.invoke(bridge, args);
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * The intent's extras decide both the address and the title. The title is compared with the
     * string resource given, not with the page.
     */
    private static WebViewActivity page(Intent intent, String url, int title) {
        WebViewActivity page = launch(WebViewActivity.class, intent);
        assertEquals(url, loaded(page));
        assertEquals(page.getString(title), text(page, R.id.title));
        return page;
    }

    @Test
    public void webViewShowsEachCallersPageAndDialsTelLinks() {
        // The member's id decides the token the invoice address must carry.
        String id = newMember("13966010021", false);
        SettingsActivity settings = launch(SettingsActivity.class);
        click(settings, R.id.click_user);
        // Settings and login both open explain_id=1 but under different titles, so the title
        // depends on the caller, not on the page.
        page(nextStarted(settings), Url.BASE_URL + "/index.php/Explain/details?explain_id=1", R.string.user_agreement_title);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt);
        page(nextStarted(login), Url.BASE_URL + "/index.php/Explain/details?explain_id=1", R.string.terms_of_service_title);
        MyOrdersActivity orders = launch(MyOrdersActivity.class);
        click(orders, R.id.top_right);
        page(nextStarted(orders), Url.BASE_URL + "/invoice/#/?token=" + server.tokenOf(id), R.string.invoice_txt);
        // As HelpListAdapter opens an article and MainActivity an ad.
        page(new Intent(app(), WebViewActivity.class).putExtra("type", "HelpArticle").putExtra("article_id", "1201"),
                Url.BASE_URL + "/index.php/Article/details?article_id=1201", R.string.common_problem_title);
        // An ad brings its own title and full URL in the extras titles and url, and both are shown
        // unchanged.
        WebViewActivity ad = launch(WebViewActivity.class, new Intent(app(), WebViewActivity.class).putExtra("type", "ad")
                .putExtra("titles", "绿色出行，从这里开始").putExtra("url", "https://www.example.com/activity/green"));
        assertEquals("https://www.example.com/activity/green", loaded(ad));
        assertEquals("绿色出行，从这里开始", text(ad, R.id.title));

        // An ordinary https link is taken over by the screen and then loaded in the same WebView.
        assertTrue(tap(ad, "https://www.example.com/activity/rules"));
        assertEquals("https://www.example.com/activity/rules", loaded(ad));
        // CALL_PHONE is granted before the tel: tap, so the screen starts ACTION_CALL at once. The
        // customer-service test covers the ungranted case.
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(tap(ad, "tel:4008260000"));
        Intent call = nextStarted(ad);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008260000", call.getDataString());

        // The image failure must come first, because after the main-frame failure the error panel
        // is already showing.
        assertTrue("a failed image leaves the page", shownAfterFailing(ad, false));
        assertFalse("a failed page shows the error panel", shownAfterFailing(ad, true));
    }

    @Test
    public void customerServiceShowsTheMembersAreaAndDialsAfterThePermission() {
        String id = newMember("13966010022", false);
        // The saved area_id is appended after member_id in the service address, giving
        // member_id=<id>&area_id=1.
        prefs().edit().putString("area_id", "1").commit();
        CustomerWebViewActivity service = launch(CustomerWebViewActivity.class);
        assertEquals(Url.BASE_URL + "/index.php/service/index?member_id=" + id + "&area_id=1", loaded(service));
        assertEquals("客服", text(service, R.id.title));

        // Without CALL_PHONE the tap is still consumed. Whatever is started is not ACTION_CALL,
        // and the permission is requested instead.
        assertTrue(tap(service, "tel:4008260000"));
        assertNotEquals(Intent.ACTION_CALL, nextStarted(service).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(service).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, a second tap starts the call with the tel: data.
        assertTrue(tap(service, "tel:4008260000"));
        assertEquals("tel:4008260000", nextStarted(service).getDataString());

        assertTrue("a failed image leaves the page", shownAfterFailing(service, false));
        assertFalse("a failed page shows the error panel", shownAfterFailing(service, true));
    }

    @Test
    public void householdPortalCarriesTheTokenAndClosesFromThePage() throws Exception {
        String id = newMember("13966010023", false);
        HouseholdWebViewActivity house = launch(HouseholdWebViewActivity.class);
        // The address is HOMEURL followed directly by the member's server token.
        assertEquals(Constant.HOMEURL + server.tokenOf(id), loaded(house));
        assertTrue("a failed image leaves the page", shownAfterFailing(house, false));
        assertFalse("a failed page shows the error panel", shownAfterFailing(house, true));
        // The page closes its screen through the bridge registered as house, and its close()
        // finishes the activity.
        bridge(house, "house", "close");
        assertTrue(house.isFinishing());
    }

    @Test
    public void myCouponsPageTakesThePagesTitle() {
        String id = newMember("13966010024", false);
        CouponWebviewActicity coupons = launch(CouponWebviewActicity.class);
        assertEquals(Url.BASE_URL + "/index.php/Coupon/member?member_id=" + id, loaded(coupons));
        WebView view = webView(coupons);
        // The title view follows the title the page reports through the WebChromeClient.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "我的卡券");
        assertEquals("我的卡券", text(coupons, R.id.title));
        // Mixed content is blocked, so the page's http resources are refused.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        assertTrue("a failed image leaves the page", shownAfterFailing(coupons, false));
        assertFalse("a failed page shows the error panel", shownAfterFailing(coupons, true));
        // A volume key leaves the screen open, and only Back finishes it.
        coupons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse("a volume key stays", coupons.isFinishing());
        coupons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void unlockPageOpensTheScanScreenForTheTappedNumber() {
        // The unlock address is unlockhtml followed by the devicenumber extra, so 100003 gives
        // unlockhtml + "100003".
        ScarCarWebViewActivity unlock = launch(ScarCarWebViewActivity.class, new Intent(app(), ScarCarWebViewActivity.class)
                .putExtra("devicenumber", "100003").putExtra("lat", 30.2741).putExtra("lng", 120.1551));
        assertEquals(Constant.unlockhtml + "100003", loaded(unlock));
        assertEquals(unlock.getString(R.string.usecar_tips), text(unlock, R.id.title));

        // A help route on the same page is taken over but opens no screen.
        assertTrue(tap(unlock, Url.BASE_URL + "/dist/index.html#/help"));
        assertNull(nextStarted(unlock));
        // The number comes from the link, not the intent, so 100004 replaces 100003. The launch
        // latitude is passed on, and the unlock screen closes.
        assertTrue(tap(unlock, Url.BASE_URL + "/dist/index.html?number=100004&from=gif"));
        Intent scan = nextStarted(unlock);
        assertEquals(ScanInfoActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("100004", scan.getStringExtra("devicenumber"));
        assertEquals(30.2741, scan.getDoubleExtra("lat", 0), 1e-9);
        assertTrue(unlock.isFinishing());

        // Without extras, the number taken from the link alone is still enough to open the scan
        // screen.
        ScarCarWebViewActivity bare = launch(ScarCarWebViewActivity.class);    // opened with no extras
        loaded(bare);
        assertTrue(tap(bare, Url.BASE_URL + "/dist/index.html?number=100004&from=gif"));
        assertEquals("100004", nextStarted(bare).getStringExtra("devicenumber"));
    }
}
