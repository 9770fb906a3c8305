/*
 * Exercises several UI helpers and two network helpers under Robolectric, with each test building
 * its own Activity. It covers the tab row's shade visibility, the loading dialog, the looping
 * pager, list and grid views that measure every row, and tap and double-tap handling in
 * ImageAttacher. It also covers the resource and remote Html image getters and the stats ping. The
 * static helpers layOut, settle, shown, touch and tap drive measurement, animation frames and
 * touch events by hand, since nothing draws frames in these tests. The network tests run against a
 * NewsServer that each test starts and stops itself.
 */
package com.jalvelio.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvelio.quicknews.utils.HeightBasedChildListView;
import com.jalvelio.quicknews.utils.ImageContainer;
import com.jalvelio.quicknews.wedget.ColumnHorizontalScrollView;
import com.jalvelio.quicknews.wedget.OtherGridView;
import com.jalvelio.quicknews.wedget.viewimage.Tricks.InfiniteViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import pack.mybluedc.R;
import standin.NewsServer;

/**
 * The given helpers do their work when another part calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class GivenHelpersTest {

    /**
     * EXACTLY specs plus a layout at the origin give the view exactly width by height, the way a
     * real frame pass would.
     */
    static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void tabRowShadesFollowTheScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.main);
        ColumnHorizontalScrollView row = (ColumnHorizontalScrollView) activity.findViewById(R.id.mColumnHorizontalScrollView);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.mRadioGroup_content);
        View left = activity.findViewById(R.id.shade_left);
        View right = activity.findViewById(R.id.shade_right);
        // Nine tabs of 100 px make 900 px of content; with the 300 passed to setParam, scrolling
        // to 600 reaches the right end.
        for (int i = 0; i < 9; i++) {
            TextView tab = new TextView(activity);
            tab.setText("tab" + i);
            tabs.addView(tab, new LinearLayout.LayoutParams(100, 40));
        }
        row.setParam(activity, 300, tabs, (ImageView) left, (ImageView) right,
                activity.findViewById(R.id.ll_more_columns), activity.findViewById(R.id.rl_column));
        layOut(activity.getWindow().getDecorView(), 300, 500);

        // Mid-scroll both shades show; at 600 only the left one shows, and at 0 only the right
        // one.
        row.scrollTo(200, 0);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        row.scrollTo(600, 0);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        row.scrollTo(0, 0);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void loadingDialogShowsTheProgressLayoutAndStaysOnOutsideTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = LoadingDialog.createLoadingDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.layout));
        // Not cancelable on an outside touch, so a touch outside the dialog leaves it showing.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void infinitePagerLoopsOverThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<TextView> pages = new ArrayList<TextView>();
        for (String name : new String[] {"A", "B", "C"}) {
            TextView page = new TextView(activity);
            page.setText(name);
            pages.add(page);
        }
        // A plain three-page adapter using the older View-container callbacks; instantiateItem
        // detaches a page from its old parent first, since a View can have only one parent and the
        // same view may be requested again.
        PagerAdapter realPages = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(View container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                ((ViewGroup) container).addView(page);
                return page;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
            }
        };
        InfiniteViewPager pager = new InfiniteViewPager(activity);
        activity.setContentView(pager);
        // Positions map to pages by remainder mod 3: start + 4 gives 4 mod 3 = 1, page B, and
        // position 5 gives 5 mod 3 = 2, page C, which also means start is a multiple of 3.
        pager.setAdapter(new LoopingPagerAdapter(realPages));
        settle(pager);
        assertEquals("A", shown(pager, 0));
        assertEquals("C", shown(pager, -1)); // the first page has the last one before it
        int start = pager.getCurrentItem();
        for (int i = 0; i < 4; i++) {
            pager.nextItem();
            settle(pager);
        }
        assertEquals(start + 4, pager.getCurrentItem());
        assertEquals("B", shown(pager, 0));
        pager.setCurrentItem(5);
        settle(pager);
        assertEquals("C", shown(pager, 0));
        pager.setAdapter(null); // no adapter, then one with no pages yet: nothing to show, no crash
        pages.clear();
        pager.setAdapter(new LoopingPagerAdapter(realPages));
        // With no pages, the current item is 0.
        assertEquals(0, pager.getCurrentItem());
    }

    /** Lets the pager's scroll animation end, as frames would. */
    static void settle(ViewGroup pager) {
        // One second of looper time lets the scroll animation's time pass; computeScroll then
        // moves the pager to the scroller's end, and a last idle runs whatever that posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    /** The page at the given offset from the one in view. */
    static String shown(ViewGroup pager, int offset) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A child is at offset k when its left edge equals scrollX plus k page widths, which
            // holds only when pages sit exactly one pager width apart; the method returns null
            // when no child matches.
            if (child.getLeft() == pager.getScrollX() + offset * pager.getWidth()) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void expandingListAndGridsMeasureAllTheirRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            rows.add("row " + i);
        }
        // Each view gets 12 rows of 50 px and an AT_MOST height of 120 px; a measured height of at
        // least 600 px shows that the view sized itself to all its rows rather than to the limit.
        AbsListView[] views = {new HeightBasedChildListView(activity), new OtherGridView(activity, null),
                new ImageContainer(activity)};
        for (AbsListView view : views) {
            view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    // Both the layout params and the minimum height hold each row at 50 px.
                    row.setLayoutParams(new AbsListView.LayoutParams(100, 50));
                    row.setMinimumHeight(50);
                    return row;
                }
            });
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST));
            assertTrue(view.getClass().getSimpleName() + " " + view.getMeasuredHeight(),
                    view.getMeasuredHeight() >= 12 * 50);
        }
    }

    static MotionEvent touch(long time, int action, float x, float y) {
        // The down time and the event time are the same, and meta state is 0.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    /**
     * DOWN and UP 20 ms apart make a short tap.
     */
    static void tap(View view, long time, float x, float y) {
        view.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(time + 20, MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void imageAttacherTapsReachTheListenersAndDoubleTapsStepTheZoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.icon_news);
        activity.setContentView(image);
        ImageAttacher attacher = new ImageAttacher(image);
        final List<String> taps = new ArrayList<String>();
        attacher.setOnSingleTapListener(new ImageAttacher.OnSingleTapListener() {
            public void onSingleTap(ImageView view, float x, float y) {
                taps.add("single " + x + "," + y);
            }
        });
        long now = android.os.SystemClock.uptimeMillis();
        tap(image, now, 60, 60); // outside the 48x48 image: no view tap, so the single tap
        // 500 ms of looper time lets the single-tap confirmation fire after the double-tap window
        // has passed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        attacher.setOnViewTapListener(new ImageAttacher.OnViewTapListener() {
            public void onViewTap(View view, float x, float y) {
                taps.add("view " + x + "," + y);
            }
        });
        now = android.os.SystemClock.uptimeMillis();
        // With a view tap listener set, a tap inside the 48x48 image goes there instead, reporting
        // the position as fractions: 12/48 = 0.25 and 24/48 = 0.5.
        tap(image, now, 12, 24);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("[single 60.0,60.0, view 0.25,0.5]", taps.toString());

        float[] steps = new float[3];
        // Two taps 100 ms apart form a double tap; the scale steps from 1.75 to 3 and then back to
        // 1, and neither listener hears these taps, so taps stays at 2.
        for (int i = 0; i < 3; i++) {
            now = android.os.SystemClock.uptimeMillis();
            tap(image, now, 10, 10);
            tap(image, now + 100, 10, 10);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            steps[i] = attacher.getScale();
        }
        assertEquals(1.75f, steps[0], 0.001f);
        assertEquals(3f, steps[1], 0.001f);
        assertEquals(1f, steps[2], 0.001f);
        assertEquals(2, taps.size());
    }

    @Test
    public void imageGettersGiveDrawablesFromResourcesAndFromTheNewsStandIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spanned local = Html.fromHtml("<img src=\"icon_news\"/>", new ResourceImageGetter(activity), null);
        Drawable icon = local.getSpans(0, local.length(), ImageSpan.class)[0].getDrawable();
        // The resource getter sets bounds to the drawable's 48x48 size, and an unknown name gives
        // null.
        assertEquals(new Rect(0, 0, 48, 48), icon.getBounds());
        assertNull(new ResourceImageGetter(activity).getDrawable("no_such_picture"));

        NewsServer server = NewsServer.start();
        try {
            TextView text = new TextView(activity);
            RemoteImageGetter getter = new RemoteImageGetter(text, activity);
            // nothing listens on port 1: that download fails (the tasks run one after another)
            PlaceholderDrawable missing = (PlaceholderDrawable) getter.getDrawable("http://127.0.0.1:1/img/n1.png");
            // baseUrl ends with a slash, so img/n1.png is appended directly.
            Spanned remote = Html.fromHtml("<img src=\"" + server.baseUrl() + "img/n1.png\"/>", getter, null);
            PlaceholderDrawable image = (PlaceholderDrawable) remote.getSpans(0, remote.length(), ImageSpan.class)[0].getDrawable();
            // getDrawable returns a PlaceholderDrawable right away and its content is filled in
            // when the download finishes; the loop polls for up to 250 × 20 ms = 5 s, idling the
            // main looper so the result can be delivered.
            for (int i = 0; i < 250 && image.content == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // Once loaded, the bounds take the downloaded image's 120x80 size, while the port-1
            // placeholder never gets content.
            assertEquals(new Rect(0, 0, 120, 80), image.getBounds());
            assertNull(missing.content);
        } finally {
            server.stop();
        }
    }

    @Test
    public void statsPingReachesTheServer() throws Exception {
        NewsServer server = NewsServer.start();
        try {
            // statsHost is baseUrl without its trailing slash, since the request path begins with
            // /stats.
            ServerRequest.statsHost = server.baseUrl().substring(0, server.baseUrl().length() - 1);
            ServerRequest.sendServerRequest(Robolectric.buildActivity(Activity.class).setup().get());
            // The loop never idles the main looper, so the ping has to go out without it.
            for (int i = 0; i < 250 && server.getStatsRequests().isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals(1, server.getStatsRequests().size());
            // The path must begin with the app's package and version parameters in that order;
            // later parameters are not checked.
            assertTrue(server.getStatsRequests().get(0), server.getStatsRequests().get(0)
                    .startsWith("/stats/start?pkg=pack.mybluedc&v=1.0&"));
        } finally {
            server.stop();
        }
    }
}
