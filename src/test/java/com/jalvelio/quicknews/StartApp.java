/*
 * Starts the app in one test, printing what each screen shows and saving screenshots. Its static
 * helpers are shared: MainFlowTest calls grantRequestedPermissions, and waitForRows and screenshot
 * are available to other tests in the package.
 */
package com.jalvelio.quicknews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvelio.news.BaseFragment;
import com.jalvelio.news.NewsItem;
import com.jalvelio.news.ServerRequest;
import com.jalvelio.quicknews.activity.DetailsActivity_;
import com.jalvelio.quicknews.activity.MainActivity_;
import com.jalvelio.quicknews.activity.Welcome;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import pack.mybluedc.R;
import standin.NewsServer;

/**
 * Starts the app as the launcher does, against the news API stand-in: Welcome with its countdown,
 * then MainActivity_ with the channel tabs, then the first news row in DetailsActivity_. Prints
 * what the screens show and saves screenshots under target/screens/.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start();
        BaseFragment.newsApiBase = server.baseUrl();
        // As in MainFlowTest, the stats host is the base URL without its final character.
        ServerRequest.statsHost = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        grantRequestedPermissions();

        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        TextView numbers = welcome.findViewById(R.id.welcom_numbs);
        screenshot(welcome, "welcome");
        // Six simulated seconds cover the five countdown numbers and then the step that finishes
        // Welcome.
        for (int second = 1; second <= 6; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("Welcome countdown: " + numbers.getText());
        }
        System.out.println("Welcome finishing: " + welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("Started: " + next.getComponent().getClassName());

        // Builds MainActivity_ from the very intent Welcome started, so its extras carry over.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mRadioGroup_content);
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // Brackets mark the selected tab, giving a row such as "[A] B C".
            row.append(tab.isSelected() ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        System.out.println("Tabs: " + row.toString().trim());

        ListView list = waitForRows(main);
        TextView caption = (TextView) main.findViewById(R.id.tv_title);
        System.out.println("Banner caption: " + caption.getText());
        // Skips header and footer rows. For example, with 1 header, 1 footer and a count of 10,
        // positions 1 to 8 are printed.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            NewsItem item = (NewsItem) list.getItemAtPosition(i);
            System.out.println("  row: " + item.getTitle());
        }
        // Gives background loads about 3 seconds, 30 rounds of 100 ms, while running main-looper
        // work between waits.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        screenshot(main, "main");
        System.out.println("Stats pings received: " + server.getStatsRequests());

        // Position and child index are both taken as the header count, which match only while the
        // list is not scrolled.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, first);
        Intent details = shadowOf(main).getNextStartedActivity();
        DetailsActivity_ detailsActivity = Robolectric.buildActivity(DetailsActivity_.class, details).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Details loaded: " + shadowOf(detailsActivity.webView).getLastLoadedUrl());
        screenshot(detailsActivity, "details");
        server.stop();
    }

    /**
     * Reads the permissions requested in the app's manifest (GET_PERMISSIONS fills
     * requestedPermissions) and grants them all to the application.
     */
    static void grantRequestedPermissions() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds, until the list holds more rows than its
     * headers and footers. After the timeout it returns whatever it found, which may be null or an
     * empty list.
     */
    static ListView waitForRows(Activity activity) throws InterruptedException {
        ListView list = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            list = (ListView) activity.findViewById(R.id.listview);
            if (list != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                break;
            }
            Thread.sleep(100);
        }
        // A last idle runs callbacks posted after the rows arrived.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Lays out the decor view at exactly 480 by 800 pixels and draws it into a bitmap of the same
     * size. This works even when the activity never got a real window size.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
