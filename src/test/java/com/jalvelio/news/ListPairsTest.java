package com.jalvelio.news;

import static com.jalvelio.news.Lists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvelio.quicknews.activity.DetailsActivity_;
import com.jalvelio.quicknews.activity.MainActivity_;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pack.mybluedc.R;

/**
 * One run per list pair, through the class MainActivity.createFragment makes: its load reaches the
 * base fetch (the channel's rows, with images), its banner runs by itself and opens its story, its
 * row tap opens the details, its bottom loads page 2, its pull refresh reloads page 1, a failing
 * API ends its spinners with a toast, and offline it shows the first page it cached.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListPairsTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> pairs() {
        return Arrays.asList(new Object[][] {
                {"热点", NewsFragmentWrapper.class, "7"}, {"教育", NewsFragmentInjected.class, "16246"},
                {"美食", GeneratedBannerFragment.class, "16247"}, {"军事", NewsListFragment.class, "8"},
                {"NBA", HomeFragmentWrapper.class, "24"}, {"旅游", LvYouFragmentWrapper.class, "16084"},
                {"历史", MainFeedFragmentHelper.class, "5100"}, {"文化", NewsListFragmentImpl2.class, "16879"},
                {"健康", NewsListFragmentImpl.class, "16085"}});
    }

    private final String name;
    private final Class<?> made;
    private final String channel;

    public ListPairsTest(String name, Class<?> made, String channel) {
        this.name = name;
        this.made = made;
        this.channel = channel;
    }

    @Test
    public void pairWorksEndToEnd() throws Exception {
        MainActivity_ main = startMain();
        String api = BaseFragment.newsApiBase;
        // the API failing on a first load with nothing cached: the progress bar goes, a toast tells
        waitRows(tab(main, 0), 3);
        DiskCache.getDefault(main).clear();
        BaseFragment.newsApiBase = api + "down/";
        Fragment failed = host(main, name);
        assertTrue("progress ends", waitFor(() -> failed.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertEquals("当前暂无网络连接", ShadowToast.getTextOfLatestToast());
        BaseFragment.newsApiBase = api;
        Fragment f = host(main, name);
        assertEquals(made, f.getClass());
        JSONArray page = firstPage(channel);

        // load → base fetch → rows: items 4..6 as rows, items 1..3 in the banner
        assertEquals(3, waitRows(f, 3));
        for (int i = 0; i < 3; i++) {
            assertEquals(page.getJSONObject(3 + i).getString("title"), row(f, i).getTitle());
        }
        assertTrue("thumbnail", waitFor(() -> imageLoaded(rowView(f, 0), R.id.left_image)));
        assertTrue("three images", waitFor(() -> imageLoaded(rowView(f, 1), R.id.item_image_2)));
        assertEquals(3, dots(f));
        assertTrue(bannerShown(f));
        assertTrue(caption(f).endsWith(page.getJSONObject(banner(f).getCurrentItem() % 3).getString("title")));

        // banner: tap opens its story, then the scheduler moves it on by itself
        banner(f).getChildAt(0).performClick();
        Intent story = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(page.getJSONObject(0).getString("link"), story.getStringExtra("newModle"));
        int shown = banner(f).getCurrentItem();
        assertTrue("banner advances", waitFor(() -> banner(f).getCurrentItem() > shown, 7000));
        assertTrue(caption(f).endsWith(page.getJSONObject(banner(f).getCurrentItem() % 3).getString("title")));

        // row tap → DetailsActivity_ with the item's link
        Intent details = tapRow(main, f, 0);
        assertEquals(DetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(page.getJSONObject(3).getString("link"), details.getStringExtra("newModle"));

        // bottom → page 2 (4 more rows); pull to refresh → page 1 again
        loadMore(f);
        assertEquals(7, waitRows(f, 7));
        pullDown(f);
        assertTrue("refreshed", waitFor(() -> rows(f) == 3, 5000));
        assertEquals(page.getJSONObject(3).getString("title"), row(f, 0).getTitle());
        assertEquals(3, dots(f));

        // the banner header's own row opens nothing
        list(f).performItemClick(null, 0, 0);
        assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());

        // the API failing: refresh and load more end with a toast, the rows and the cached page stay
        BaseFragment.newsApiBase = api + "down/";
        ShadowToast.reset();
        pullDown(f);
        assertTrue("refresh fails", waitFor(() -> ShadowToast.shownToastCount() == 1, 5000));
        loadMore(f);
        assertTrue("load more ends", waitFor(() -> footer(f).equals("加载更多")));
        assertEquals(3, rows(f));
        BaseFragment.newsApiBase = api;
        loadMore(f);
        assertEquals(7, waitRows(f, 7));

        // offline: a new one shows the toast and the first page it cached under its own key
        setOnline(false);
        ShadowToast.reset();
        Fragment offline = host(main, name);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.not_network)));
        assertEquals(3, waitRows(offline, 3));
        assertTrue(bannerShown(offline));
        assertEquals(page.getJSONObject(3).getString("title"), row(offline, 0).getTitle());
    }
}
