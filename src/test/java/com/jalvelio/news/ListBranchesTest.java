/*
 * Covers list paths the end-to-end runs leave out, all on the first tab of MainActivity_ against
 * the local NewsServer, plus DiskCache on its own. The list tests cover an empty later page
 * freezing load-more until a pull refresh, and an offline start with and without a cached page.
 * The cache tests check timestamp expiry, clearing, and size-based eviction. The eviction run sits
 * on a time-bounded background thread because a stuck eviction would block.
 */
package com.jalvelio.news;

import static com.jalvelio.news.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.jalvelio.quicknews.activity.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pack.mybluedc.R;

/** The branches the list channels rest on, through the 热点 tab, and the page cache's expiry. */
@RunWith(RobolectricTestRunner.class)
public class ListBranchesTest {

    @Test
    public void emptyLaterPageStopsLoadingUntilARefresh() throws Exception {
        MainActivity_ main = startMain();
        Fragment hot = tab(main, 0);
        waitRows(hot, 3);
        loadMore(hot);
        assertEquals(7, waitRows(hot, 7));
        loadMore(hot); // page 3 is empty
        assertTrue(waitFor(() -> footer(hot).equals("没有更多了")));
        // This tap must fetch nothing: after the sleep and idle, the row count and footer text are
        // unchanged.
        loadMore(hot);
        Thread.sleep(300);
        idle();
        assertEquals(7, rows(hot));
        assertEquals("没有更多了", footer(hot));

        // A pull refresh goes back to page 1. That drops the list to 3 rows and restores the
        // load-more footer, which then fetches page 2 again.
        pullDown(hot);
        assertTrue(waitFor(() -> rows(hot) == 3, 5000));
        assertEquals("加载更多", footer(hot));
        loadMore(hot);
        assertEquals(7, waitRows(hot, 7));
    }

    @Test
    public void offlineShowsToastAndTheCachedFirstPage() throws Exception {
        // An online start comes first, so the offline start below finds page 1 in the disk cache.
        waitRows(tab(startMain(), 0), 3);
        setOnline(false);
        MainActivity_ offline = startMain();
        Fragment hot = tab(offline, 0);
        assertTrue(ShadowToast.showedToast(offline.getString(R.string.not_network)));
        assertEquals(3, waitRows(hot, 3));
        assertEquals(3, dots(hot));
        pullDown(hot); // offline refresh keeps the page
        // Sleeps and idles so any refresh result would have landed before the row count is
        // checked.
        Thread.sleep(1300);
        idle();
        assertEquals(3, rows(hot));
    }

    @Test
    public void offlineWithoutCacheShowsToastThenRefreshLoadsAndBannerRuns() throws Exception {
        setOnline(false);
        MainActivity_ main = startMain();
        Fragment hot = tab(main, 0);
        Thread.sleep(1500); // the banner's first tick comes before any page
        idle();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.not_network)));
        // Without a cache nothing is shown, and the banner header stays hidden until a page
        // arrives.
        assertEquals(0, rows(hot));
        assertFalse("no banner header", bannerShown(hot));

        setOnline(true);
        pullDown(hot);
        assertEquals(3, waitRows(hot, 3));
        assertTrue(bannerShown(hot));
        int shown = banner(hot).getCurrentItem();
        assertTrue("banner advances", waitFor(() -> banner(hot).getCurrentItem() > shown, 7000));
    }

    @Test
    public void pageCachePutGetExpiryAndClear() {
        DiskCache cache = DiskCache.getDefault(RuntimeEnvironment.getApplication());
        // A value without a timestamp prefix is returned exactly as stored.
        cache.put("KeJiFragment1", "{\"data\":{}}");
        assertEquals("{\"data\":{}}", cache.get("KeJiFragment1"));
        long now = System.currentTimeMillis();
        // A value written as a millisecond time, then -60 and a space, returns only its body while
        // fresh. One stamped 61000 ms in the past with the same suffix reads as null, and its file
        // is deleted.
        cache.put("fresh", now + "-60 {\"a\":1}");
        assertEquals("{\"a\":1}", cache.get("fresh"));
        cache.put("old", (now - 61000) + "-60 {\"a\":1}");
        assertNull(cache.get("old"));
        assertFalse("expired entry deleted", new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(),
                "ACache/" + "old".hashCode()).exists());
        cache.clear();
        assertNull(cache.get("KeJiFragment1"));
        assertNull(cache.get("fresh"));
    }

    @Test
    public void fullCacheEvictsRightAfterLookupsRemovalsAndRewrites() throws Exception {
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Two caches in separate directories with the same limits, so the lookup case and the
        // removal case do not affect each other.
        DiskCache looked = DiskCache.getForDir(new java.io.File(dir, "looked"), 10, 100);
        DiskCache removed = DiskCache.getForDir(new java.io.File(dir, "removed"), 10, 100);
        // A lookup of a missing key before any put; the puts below must still evict and return.
        looked.get("never stored");
        Thread.sleep(50); // the start-up scans are done and the looked-up key is the oldest
        Thread puts = new Thread(() -> {
            looked.put("a", "123456");
            looked.put("b", "123456");
            looked.put("b", "123456"); // stored again: the old size leaves the totals
            removed.put("a", "123456");
            removed.remove("a");
            removed.put("b", "123456");
        });
        puts.setDaemon(true); // a hung eviction must not hold the run
        puts.start();
        puts.join(10000);
        assertFalse("eviction hangs", puts.isAlive());
        // Once b is stored, a has been evicted and b survives its rewrite. In the other cache, b
        // survives after a was removed.
        assertNull(looked.get("a"));
        assertEquals("123456", looked.get("b"));
        assertEquals("123456", removed.get("b"));
    }
}
