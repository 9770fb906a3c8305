package com.jalvelio.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvelio.quicknews.activity.MainActivity_;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pack.mybluedc.R;
import standin.NewsServer;

/** Test helpers: the news stand-in, MainActivity_, and a list channel hosted as the app makes it. */
public class Lists {

    static NewsServer server;

    /** Starts the stand-in once, points the app at it, grants the manifest's permissions. */
    public static MainActivity_ startMain() throws Exception {
        if (server == null) {
            server = NewsServer.start();
        }
        BaseFragment.newsApiBase = server.baseUrl();
        ServerRequest.statsHost = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        return main.get();
    }

    /** The last MainActivity_ built by startMain, to drive its life cycle. */
    public static org.robolectric.android.controller.ActivityController<MainActivity_> main;

    /** The page fragment of tab i, as the pager made it. */
    public static Fragment tab(MainActivity_ main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
    }

    /** createFragment(name), added over the main screen's content as a fragment of the activity. */
    public static Fragment host(MainActivity_ main, String name) {
        Fragment fragment = main.createFragment(name);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        idle();
        return fragment;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper while background fetches run, until the condition holds (or time is up). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 8000);
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long i = 0; i < millis / 50; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listview);
    }

    public static int rows(Fragment f) {
        ListView l = list(f);
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    public static int waitRows(Fragment f, int atLeast) throws InterruptedException {
        waitFor(() -> rows(f) >= atLeast);
        Thread.sleep(200);
        idle();
        return rows(f);
    }

    /** The stand-in's first page of a channel, as the app asks for it. */
    public static org.json.JSONArray firstPage(String channel) throws Exception {
        return new org.json.JSONObject(UrlFetcher.fetch(BaseFragment.buildNewsUrl(channel, "1")))
                .getJSONObject("data").getJSONArray(channel);
    }

    /** The on-screen view of row i (after layout). */
    public static View rowView(Fragment f, int i) {
        ListView l = list(f);
        return l.getChildAt(l.getHeaderViewsCount() + i - l.getFirstVisiblePosition());
    }

    /** True once xUtils has put the downloaded image (not the placeholder) into the view. */
    public static boolean imageLoaded(View row, int id) {
        android.widget.ImageView image = (android.widget.ImageView) row.findViewById(id);
        return image.getDrawable() != null
                && image.getDrawable().getClass().getSimpleName().equals("ReusableBitmapDrawable");
    }

    public static NewsItem row(Fragment f, int i) {
        ListView l = list(f);
        return (NewsItem) l.getItemAtPosition(l.getHeaderViewsCount() + i);
    }

    public static String caption(Fragment f) {
        return ((TextView) f.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    public static int dots(Fragment f) {
        return ((LinearLayout) f.getView().findViewById(R.id.dot_layout)).getChildCount();
    }

    public static boolean bannerShown(Fragment f) {
        return f.getView().findViewById(R.id.all_banner).getVisibility() == View.VISIBLE;
    }

    public static ViewPager banner(Fragment f) {
        return (ViewPager) f.getView().findViewById(R.id.banner_vp);
    }

    /** The footer text of the SwipeListView ("加载更多", "正在加载…", "没有更多了"). */
    public static String footer(Fragment f) {
        ListView l = list(f);
        View footer = l.getAdapter().getView(l.getCount() - 1, null, l);
        return ((TextView) footer).getText().toString();
    }

    /** Taps the load-more footer as the user reaching the bottom does. */
    public static void loadMore(Fragment f) {
        ListView l = list(f);
        l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
    }

    /** Taps row i and returns the started intent. */
    public static Intent tapRow(MainActivity_ main, Fragment f, int i) {
        ListView l = list(f);
        int position = l.getHeaderViewsCount() + i;
        l.performItemClick(null, position, l.getAdapter().getItemId(position));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A finger dragging down on the Pull view while the list is at its top. */
    public static void pullDown(Fragment f) {
        View pull = f.getView().findViewById(R.id.pull_refresh);
        long t = SystemClock.uptimeMillis();
        float[] ys = {50, 100, 300, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }
}
