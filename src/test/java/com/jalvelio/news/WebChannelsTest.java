/*
 * Checks the web channels, reached as MainActivity_ tabs or through createFragment added over the
 * main content. Each test first fixes the phone, Android and Wi-Fi identifiers and the network
 * state, because the channel URL is built from them. The tests cover URL building for each
 * subscriber id and network type, and how each fragment's WebViewClient treats web and non-web
 * links and back presses. They also cover the offline placeholder, whose label retries the load
 * once the network returns. The WebView never loads anything, so onPageFinished is called by hand.
 */
package com.jalvelio.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvelio.quicknews.activity.MainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import pack.mybluedc.R;
import standin.NewsServer;

/**
 * The web channels, as MainActivity_ makes them (tabs) or as its public createFragment makes
 * them (看图, 科技, hosted in MainActivity_).
 */
@RunWith(RobolectricTestRunner.class)
public class WebChannelsTest {

    /** channel, its tab index (-1: not a tab), its code in the URL */
    static final Object[][] PAIRS = {
            {"汽车", 1, "1007"}, {"房产", 2, "1008"}, {"手机", 3, "1005"}, {"时尚", 4, "1009"},
            {"购物", 5, "1010"}, {"娱乐", 6, "1021"}, {"体育", 7, "1002"}, {"财经", 8, "1006"},
            {"看图", -1, "1003"}, {"科技", -1, "1001"}};

    /**
     * Unlike the shared Lists server, this one is started fresh for each test and stopped after
     * it.
     */
    private NewsServer server;
    /**
     * Set by each test before open is used, since open drives this activity.
     */
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        BaseFragment.newsApiBase = server.baseUrl();
        // Drops the base URL's last character, so a base ending in a slash gives the stats host
        // without it.
        ServerRequest.statsHost = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, so the device reads in DeviceInfo and
        // buildBaiduUrl can reach the ids set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        // These fixed ids are exactly what expectedUrl embeds. The device id becomes im, the
        // ANDROID_ID becomes aid, and the MAC becomes m with colons turned to dashes. This
        // subscriber id gives oi=3.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSubscriberId("460011234567890");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The URL a channel code should produce under the ids above. networkType is the expected ct
     * value: 100 on Wi-Fi and 0 offline in these tests.
     */
    static String expectedUrl(String code, int networkType) {
        return "http://cpu.baidu.com/" + code + "/YOUR_BAIDU_APP_ID?src=1&v=1.0&im=860000000000001"
                + "&aid=a1b2c3&m=aa-bb-cc-dd-ee-ff&ct=" + networkType + "&oi=3";
    }

    /**
     * Sets both the Wi-Fi and mobile entries as well as the active network, because URL building
     * reads per-type network state. Mobile is always disconnected here, so online means Wi-Fi
     * only.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    @Test
    public void urlCodesTheCarrierAndTheNetworkType() {
        Context app = RuntimeEnvironment.getApplication();
        setOnline(true);
        assertEquals(expectedUrl("1007", 100), BaseFragment.buildBaiduUrl("1007", app));
        java.io.PrintStream out = System.out; // System.out goes to the device's log
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        // Captures standard output around the carrier lookup to prove it does not print the
        // subscriber id.
        System.setOut(new java.io.PrintStream(log));
        DeviceInfo.getCarrierType(app);
        System.setOut(out);
        assertFalse("subscriber id logged", log.toString().contains("460011234567890"));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each subscriber id is paired with the oi value it must produce. The last two rows, an id
        // matching none of the others and a null id, both expect 99.
        String[][] carriers = {{"460001234567890", "1"}, {"460021234567890", "1"}, {"460011234567890", "3"},
                {"460031234567890", "2"}, {"310260000000000", "99"}, {null, "99"}};
        for (String[] carrier : carriers) {
            shadowOf(phone).setSubscriberId(carrier[0]);
            assertEquals(carrier[0], carrier[1], Uri.parse(BaseFragment.buildBaiduUrl("1007", app)).getQueryParameter("oi"));
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a connected mobile network as the active one, its subtype sets ct: GPRS gives 2,
        // UMTS 3, LTE 4 and NR 5.
        int[][] networks = {{TelephonyManager.NETWORK_TYPE_GPRS, 2}, {TelephonyManager.NETWORK_TYPE_UMTS, 3},
                {TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_NR, 5}};
        for (int[] network : networks) {
            NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, network[0], true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
            shadowOf(cm).setActiveNetworkInfo(mobile);
            assertEquals(String.valueOf(network[1]), Uri.parse(BaseFragment.buildBaiduUrl("1007", app)).getQueryParameter("ct"));
        }
        // No active network gives ct 0.
        setOnline(false);
        assertEquals("0", Uri.parse(BaseFragment.buildBaiduUrl("1007", app)).getQueryParameter("ct"));
    }

    /** The pair's fragment, on its tab, or else hosted in MainActivity_ from createFragment. */
    Fragment open(Object[] pair, boolean onTab) {
        // onTab false forces the createFragment path even for channels that have a tab, and a pair
        // index of -1 means the channel has no tab.
        int tab = onTab ? (Integer) pair[1] : -1;
        Fragment fragment;
        if (tab >= 0) {
            // Clicking the tab's radio button moves the pager. Idling lets the pager create and
            // attach the page, which it tags by pager id and position.
            main.radioGroupContent.getChildAt(tab).performClick();
            ShadowLooper.idleMainLooper();
            fragment = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
        } else {
            fragment = main.createFragment((String) pair[0]);
            // executePendingTransactions makes the view exist now rather than on a later looper
            // pass.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            main.getSupportFragmentManager().executePendingTransactions();
            ShadowLooper.idleMainLooper();
        }
        // A non-null view shows that onCreateView ran for this channel.
        assertNotNull((String) pair[0], fragment.getView());
        return fragment;
    }

    static ShadowWebView webOf(Fragment fragment) {
        return shadowOf((WebView) fragment.getView().findViewById(R.id.webview_fragment));
    }

    @Test
    public void webTabLoadsChannelPageKeepsWebLinksAndGoesBackInHistory() throws Exception {
        setOnline(true);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Fragment car = open(PAIRS[0], true);
        View page = car.getView();
        WebView web = (WebView) page.findViewById(R.id.webview_fragment);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(expectedUrl("1007", 100), shadow.getLastLoadedUrl());

        // onPageFinished is called by hand because the WebView loads nothing. It must remove the
        // progress view and leave the WebView visible.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertNull(page.findViewById(R.id.progress_webview));
        assertEquals(View.VISIBLE, web.getVisibility());

        // Web links stay in the WebView, so the client returns false. Other schemes return true
        // and are handed to the system as ACTION_VIEW with the same data.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/a"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("tel:10086", out.getDataString());

        // Two history entries make going back possible, so back goes back once in the WebView
        // instead of finishing the activity.
        shadow.pushEntryToHistory("https://example.org/a");
        shadow.pushEntryToHistory("https://example.org/b");
        main.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void everyWebPairLoadsItsCodeAndItsClientShowsThePageAndRoutesLinks() throws Exception {
        setOnline(true);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        for (Object[] pair : PAIRS) {
            String name = (String) pair[0];
            Fragment fragment = open(pair, true);
            View page = fragment.getView();
            WebView web = (WebView) page.findViewById(R.id.webview_fragment);
            ShadowWebView shadow = webOf(fragment);
            assertEquals(name, expectedUrl((String) pair[2], 100), shadow.getLastLoadedUrl());

            shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
            // 看图 is exempt from the progress-view removal check; its page is only required to be
            // visible.
            if (!"看图".equals(name)) {
                assertNull(name, page.findViewById(R.id.progress_webview));
            }
            assertEquals(name, View.VISIBLE, web.getVisibility());

            assertFalse(name, shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/"));
            assertTrue(name, shadow.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@b.c"));
            Intent out = shadowOf(main).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_VIEW, out.getAction());
            assertEquals(name, "mailto:a@b.c", out.getDataString());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes it: dropped
            // With activity checks on, nothing resolves this scheme. The client must still claim
            // the link and not throw.
            assertTrue(name, shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/x"));
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

            // With no history, handleBackPressed returns false, leaving back to the activity.
            // After two pushed entries it returns true and calls goBack once.
            assertFalse(name, ((BaseFragment) fragment).handleBackPressed());
            shadow.pushEntryToHistory("http://example.org/");
            shadow.pushEntryToHistory("http://example.org/next");
            assertTrue(name, ((BaseFragment) fragment).handleBackPressed());
            assertEquals(name, 1, shadow.getGoBackInvocations());
        }
    }

    @Test
    public void offlinePairsShowPlaceholderAndLabelAndRetryLoadsOnceOnline() throws Exception {
        setOnline(false);
        // The activity starts offline, so every fragment opened below is created without a
        // network.
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        for (Object[] pair : PAIRS) {
            String name = (String) pair[0];
            if ("看图".equals(name)) {
                continue; // WebFragment3 has no offline branch: it always loads
            }
            // Toasts add up across the loop, so each pair's counts are checked against this
            // starting point.
            int toasts = ShadowToast.shownToastCount();
            // Opened through createFragment even for tab channels, so each fragment is new and
            // built while offline.
            Fragment fragment = open(pair, false);
            View page = fragment.getView();
            ViewGroup container = (ViewGroup) page.findViewById(R.id.web_RelativeLayout1);
            TextView label = (TextView) page.findViewById(R.id.nonet_webview);
            WebView web = (WebView) page.findViewById(R.id.webview_fragment);
            // The offline branch shows the placeholder background and the label, hides the WebView
            // and progress view, shows one toast and loads nothing.
            assertEquals(name, R.drawable.moren, shadowOf(container.getBackground()).getCreatedFromResId());
            assertEquals(name, View.VISIBLE, label.getVisibility());
            assertEquals(name, View.GONE, web.getVisibility());
            assertEquals(name, View.GONE, page.findViewById(R.id.progress_webview).getVisibility());
            assertEquals(name, toasts + 1, ShadowToast.shownToastCount());
            assertEquals(name, "当前暂无网络连接", ShadowToast.getTextOfLatestToast());
            assertNull(name, shadowOf(web).getLastLoadedUrl());

            // Tapping the label while still offline changes its text to the retry wording and
            // shows another toast, but still loads nothing.
            label.performClick();
            assertEquals(name, "重新加载", label.getText().toString());
            assertEquals(name, toasts + 2, ShadowToast.shownToastCount());
            assertNull(name, shadowOf(web).getLastLoadedUrl());

            setOnline(true);
            // Once online, the same tap loads the channel URL, hides the label, shows the progress
            // view and sets the background to opaque white (-1).
            label.performClick();
            assertEquals(name, expectedUrl((String) pair[2], 100), shadowOf(web).getLastLoadedUrl());
            assertEquals(name, View.GONE, label.getVisibility());
            assertEquals(name, View.VISIBLE, page.findViewById(R.id.progress_webview).getVisibility());
            assertEquals(name, -1, ((ColorDrawable) container.getBackground()).getColor());
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals(name, View.VISIBLE, web.getVisibility());
            // Goes offline again so the next pair also starts in the offline branch.
            setOnline(false);
        }
    }
}
