/*
 * Drives the first channel tab of a freshly built MainActivity_ against the local NewsServer,
 * using the shared Lists helpers. One test checks the shown rows, a row thumbnail, the banner
 * caption and dots, and the link a row tap carries. The other follows the page-1 disk cache:
 * written on load, kept when the activity ends offline, used when the server cannot be reached,
 * and removed when the activity ends online.
 */
package com.jalvelio.news;

import static com.jalvelio.news.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalvelio.quicknews.activity.MainActivity_;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pack.mybluedc.R;

/** The list channel and its page cache through the 热点 tab as the app opens it (MainActivity_ → first page). */
@RunWith(RobolectricTestRunner.class)
public class HotChannelTest {

    @Test
    public void j3_hotTabShowsRowsBannerAndOpensDetails() throws Exception {
        MainActivity_ main = startMain();
        Fragment hot = tab(main, 0);
        JSONArray page = firstPage("7");
        assertEquals(3, waitRows(hot, 3));
        // Items 0 to 2 of the page feed the banner, so row 0 shows item 3 and a tap on row 2
        // carries item 5's link.
        assertEquals(page.getJSONObject(3).getString("title"), row(hot, 0).getTitle());
        assertTrue(waitFor(() -> imageLoaded(rowView(hot, 0), R.id.left_image)));
        assertEquals(page.getJSONObject(0).getString("title"), caption(hot));
        assertEquals(3, dots(hot));
        Intent details = tapRow(main, hot, 2);
        assertEquals(page.getJSONObject(5).getString("link"), details.getStringExtra("newModle"));
    }

    @Test
    public void j6_firstPageCachedOnDiskReadBackAndClearedOnLeavingOnline() throws Exception {
        MainActivity_ first = startMain();
        waitRows(tab(first, 0), 3);
        String cached = first.loadCache("KeJiFragment1");
        // The cache holds all six items of the fetched page, not only the three rows on screen.
        assertEquals(6, new JSONObject(cached).getJSONObject("data").getJSONArray("7").length());
        setOnline(false);
        // main is the controller Lists kept from startMain, so this ends the first activity while
        // offline.
        main.pause().stop().destroy();
        assertNotNull("kept when leaving offline", first.loadCache("KeJiFragment1"));

        setOnline(true);
        BaseFragment.newsApiBase = "http://127.0.0.1:1/"; // no server: page 1 must come from the disk cache
        // Built directly rather than through startMain, which would point newsApiBase back at the
        // server.
        main = org.robolectric.Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ second = main.get();
        Fragment hot = tab(second, 0);
        assertEquals(3, waitRows(hot, 3));
        main.pause().stop().destroy();
        assertNull("cleared when leaving online", second.loadCache("KeJiFragment1"));
    }
}
