/*
 * Runs the Welcome and MainActivity_ screens under Robolectric against a fresh NewsServer for each
 * test. setUp points the news API base and the stats host at that server and grants the app's
 * requested permissions; tearDown stops the server. The tests cover the splash countdown and the
 * shortcut broadcast, skipping that broadcast when a launcher provider already lists the shortcut,
 * tabs kept in step with the pager, the order in which a back press is handled, rebuilding
 * channels after an activity result, and clearing the page cache on destroy depending on
 * connectivity.
 */
package com.jalvelio.quicknews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvelio.news.BaseFragment;
import com.jalvelio.news.DiskCache;
import com.jalvelio.news.ServerRequest;
import com.jalvelio.quicknews.activity.DetailsActivity_;
import com.jalvelio.quicknews.activity.MainActivity;
import com.jalvelio.quicknews.activity.MainActivity_;
import com.jalvelio.quicknews.activity.Welcome;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import pack.mybluedc.R;
import standin.NewsServer;

/**
 * Start and splash, then the main screen, from the launcher's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        BaseFragment.newsApiBase = server.baseUrl();
        ServerRequest.statsHost = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        // Lets the activities run as if the user had accepted every permission the package
        // declares.
        StartApp.grantRequestedPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void welcomeCountsDownCreatesShortcutAndOpensMain() {
        // The xUtils global application must already be set before any activity is built.
        assertNotNull(org.xutils.x.app());
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        TextView numbers = welcome.findViewById(R.id.welcom_numbs);
        // No launcher settings provider is registered in this test, so setting up Welcome
        // broadcasts the install-shortcut action first.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // Starting at 0 means the first pass only requires a positive animation start time. After
        // that, each start time must be later than the previous one.
        long animationStart = 0;
        // Each simulated second shows the next number, 5, 4, 3, 2, 1, and the activity must not
        // finish during the countdown.
        for (int count = 5; count > 0; count--) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(String.valueOf(count), numbers.getText().toString());
            // Each number is shown with a fresh run of the text animation.
            assertTrue(Welcome.getTextAnimation(welcome).getStartTime() > animationStart);
            animationStart = Welcome.getTextAnimation(welcome).getStartTime();
            assertFalse(welcome.isFinishing());
        }
        // The sixth second ends the splash and starts MainActivity_.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity_.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /** Launcher settings that already hold the app's shortcut. */
    public static class LauncherSettings extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns a row only when the first selection argument equals the app's name, which makes
         * the shortcut look already installed. The row has two values, so the projection asked for
         * must have exactly two columns, or MatrixCursor.addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (args[0].equals(getContext().getString(R.string.app_name))) {
                cursor.addRow(new Object[] {args[0], "icon"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void noShortcutBroadcastWhenLauncherHasOne() {
        // Builds a fake launcher package that owns a provider at "test.launcher.settings", guarded
        // by the launcher's READ_SETTINGS permission.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "test.launcher.settings";
        provider.readPermission = "com.android.launcher.permission.READ_SETTINGS";
        provider.packageName = "test.launcher";
        provider.name = LauncherSettings.class.getName();
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "test.launcher";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = "test.launcher";
        launcher.providers = new ProviderInfo[] {provider};
        provider.applicationInfo = launcher.applicationInfo;
        // Both steps are needed. Installing the package makes the provider visible to the package
        // manager, and registering the instance routes resolver queries on that authority to
        // LauncherSettings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        LauncherSettings settings = new LauncherSettings();
        // attachInfo gives the provider a context, so getContext() in query works.
        settings.attachInfo(RuntimeEnvironment.getApplication(), provider);
        ShadowContentResolver.registerProviderInternal("test.launcher.settings", settings);

        Robolectric.buildActivity(Welcome.class).setup();
        // Because the query found the shortcut, no broadcast at all is sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    private static LinearLayout tabs(MainActivity activity) {
        return activity.radioGroupContent;
    }

    /**
     * Checks every tab, not just the chosen one, so a second selected tab also fails. The message
     * names the failing tab's index.
     */
    private static void assertOnlySelected(MainActivity activity, int index) {
        for (int i = 0; i < tabs(activity).getChildCount(); i++) {
            assertEquals("tab " + i, i == index, tabs(activity).getChildAt(i).isSelected());
        }
    }

    @Test
    public void mainShowsNineTabsThatSelectAndFollowTheirPages() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The nine channel titles in the order the tab strip must show them.
        String[] names = {"热点", "汽车", "房产", "手机", "时尚", "购物", "娱乐", "体育", "财经"};
        assertEquals(names.length, tabs(main).getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs(main).getChildAt(i)).getText().toString());
        }
        assertEquals(names.length, main.viewPager.getAdapter().getCount());
        assertOnlySelected(main, 0);

        // A tab click must move the pager to that page and select only that tab.
        tabs(main).getChildAt(3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertOnlySelected(main, 3);

        // Runs work queued on the main looper before checking that the tab strip followed the
        // pager to page 5.
        main.viewPager.setCurrentItem(5);
        ShadowLooper.idleMainLooper();
        assertOnlySelected(main, 5);

        // The stats ping reaches the server off the test thread, so this polls up to 50 times at
        // 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && server.getStatsRequests().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(server.getStatsRequests().get(0).startsWith("/stats/start?pkg=pack.mybluedc&v=1.0"));
    }

    @Test
    public void backAsksThePageThenTheBackStackThenLeaves() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // 汽车 is a web page with history: its fragment takes the back press.
        main.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment for page 1.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
        android.webkit.WebView web = page.getView().findViewById(R.id.webview_fragment);
        // Two history entries let the WebView go back. One back press must call goBack exactly
        // once and leave the activity open.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/first");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/second");
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());

        // 热点 does not take it: the back stack is popped first, then the screen leaves.
        main.viewPager.setCurrentItem(0);
        // Adds one back-stack entry. Its pending transaction is executed at once, so it exists
        // before the back press.
        main.getSupportFragmentManager().beginTransaction()
                .add(main.createFragment("美食"), "extra").addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // The first press pops the entry. The press at 190 finds nothing left and finishes the
        // screen.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("extra"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resultRebuildsChannelsOnlyWhenAsked() {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ main = controller.get();
        // Keeps the first tab view so the test can tell reused tab views from rebuilt ones.
        Object firstTab = tabs(main).getChildAt(0);

        MainActivity.needRefresh = false;
        main.startTargetActivity(DetailsActivity_.class, null, 1);
        // Delivers result code 0, which is Activity.RESULT_CANCELED, with no data for request code
        // 1. With needRefresh false, the same tab view stays.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 0, null);
        assertSame(firstTab, tabs(main).getChildAt(0));

        MainActivity.needRefresh = true;
        main.startTargetActivity(DetailsActivity_.class, null, 1);
        // With needRefresh set, the result clears the flag and replaces the tab views with new
        // ones, still nine.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 0, null);
        assertFalse(MainActivity.needRefresh);
        assertNotSame(firstTab, tabs(main).getChildAt(0));
        assertEquals(9, tabs(main).getChildCount());
    }

    @Test
    public void leavingClearsThePageCacheOnlyWhenOnline() {
        ActivityController<MainActivity_> online = Robolectric.buildActivity(MainActivity_.class).setup();
        // Default connectivity counts as online, so destroying the activity removes the cached
        // entry.
        DiskCache.getDefault(online.get()).put("page", "cached");
        online.pause().stop().destroy();
        assertNull(DiskCache.getDefault(online.get()).get("page"));

        ActivityController<MainActivity_> offline = Robolectric.buildActivity(MainActivity_.class).setup();
        DiskCache.getDefault(offline.get()).put("page", "cached");
        ConnectivityManager manager = (ConnectivityManager) offline.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, destroy keeps the entry.
        shadowOf(manager).setActiveNetworkInfo(null);
        offline.pause().stop().destroy();
        assertEquals("cached", DiskCache.getDefault(offline.get()).get("page"));
    }
}
