/*
 * Opens DetailsActivity_ with an article URL and checks the online path and the offline path.
 * Online, the page loads with a desktop user agent, a loading dialog comes and goes, links that no
 * app can handle are swallowed, the back key steps through history and the back button closes.
 * Offline, a toast is shown and the cached copy appears only when DiskCache holds one for that
 * URL.
 */
package com.jalvelio.quicknews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jalvelio.news.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import pack.mybluedc.R;

/**
 * DetailsActivity_ opened with an article URL under "newModle", as a news row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * Robolectric's WebView shadow only records loaded URLs, so nothing has to listen at this
     * address.
     */
    static final String ARTICLE = "http://127.0.0.1:1/article/703.html";

    static DetailsActivity_ open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity_.class);
        intent.putExtra("newModle", url);
        return Robolectric.buildActivity(DetailsActivity_.class, intent).setup().get();
    }

    @Test
    public void articleLoadsWithDesktopAgentBackKeyStepsHistoryAndBackButtonCloses() throws Exception {
        DetailsActivity_ details = open(ARTICLE);
        Dialog loading = ShadowDialog.getLatestDialog();
        ShadowWebView web = shadowOf(details.webView);
        // Polls up to 250 times at 20 ms, about 5 seconds, for the URL to be loaded.
        for (int i = 0; i < 250 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(20); // the load goes through the background executor, then the main looper
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ARTICLE, web.getLastLoadedUrl());
        // The loading dialog must have been shown, use the layout with R.id.layout, and be closed
        // once the page is loaded.
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        assertTrue(loading.findViewById(R.id.layout) != null);
        assertFalse(loading.isShowing());
        assertTrue(details.webView.getSettings().getUserAgentString().contains("Windows NT 6.1"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes it: dropped
        // True means the WebView must not load the scheme itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(details.webView, "weixin://dl/x"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        web.pushEntryToHistory(ARTICLE);
        web.pushEntryToHistory("http://127.0.0.1:1/article/704.html");
        // With a page behind the current one, the back key is consumed, goBack runs once and the
        // activity stays open.
        assertTrue(details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(details.isFinishing());

        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void offlineToastsAndShowsTheCachedPageOnlyWhenThereIsOne() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The cache is keyed by the article URL itself.
        DiskCache.getDefault(RuntimeEnvironment.getApplication()).put(ARTICLE, "<p>703</p>");

        DetailsActivity_ details = open(ARTICLE);
        ShadowLooper.idleMainLooper();
        assertEquals(details.getString(R.string.not_network), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cached HTML is loaded with the article URL as its base, so relative links resolve
        // against it.
        assertEquals("<p>703</p>", shadowOf(details.webView).getLastLoadDataWithBaseURL().data);
        assertEquals(ARTICLE, shadowOf(details.webView).getLastLoadDataWithBaseURL().baseUrl);

        WebView uncached = open("http://127.0.0.1:1/article/705.html").webView;
        ShadowLooper.idleMainLooper();
        // Toasts count across both opens, so 2 means the uncached page also showed one, and
        // nothing was loaded for it.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(uncached).getLastLoadedUrl());
    }
}
