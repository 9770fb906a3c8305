/*
 * Runs the ad library end to end in one method and prints what it hears. It starts the AdServer
 * through AdStandIn.start, then builds a Robolectric Activity whose content is a vertical
 * LinearLayout. In order, it drives the AdManager banner, the IntView interstitial, and the
 * banner, interstitial, splash and feed managers, giving each a named Events that prints every
 * callback with that name. The stages share the Activity, the root layout and the getInstance()
 * objects, so they run one after another. Each stage waits with waitFor or advances main-looper
 * time, and the run ends by printing the server's reports and stopping it.
 */
package com.cn.valderel.manager;

import static com.cn.valderel.manager.AdStandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.intad.IntView;
import com.cn.valderel.manager.feedmodels.FeedModelSuper;
import com.cn.valderel.manager.interf.OnAdsCacheListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.AdServer;

/**
 * The ad library's example, run with -Dtest=AdExample: a framework Activity hosts a banner, an
 * interstitial and the four mediation managers against the ad server stand-in, printing what
 * their listeners hear.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

	@Test
	public void run() throws Exception {
		// start() repoints the library's static URLs at this server and clears the managers'
		// cached platform lists, so it has to run before any ad call.
		AdServer server = AdStandIn.start();
		System.out.println("ad server stand-in at " + server.base());
		// setup() takes the Activity through create, start and resume, so it has a window to hold
		// views and dialogs.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(root);

		AdStandIn.Events banner = new AdStandIn.Events("banner");
		// The listener is set before getBannerAD so that callbacks raised during the request reach
		// it.
		AdManager.getInstance().setOnAdsListener(banner);
		View bannerView = AdManager.getInstance().getBannerAD(activity, "app-demo", "banner-demo");
		root.addView(bannerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Waits at most 10 s for the banner view to turn visible, which marks the load as done
		// here; waitFor's false result is ignored, so a timeout does not stop the run.
		waitFor(() -> bannerView.getVisibility() == View.VISIBLE);
		ViewPager pager = AdManager.getViewPager();
		System.out.println("banner: " + pager.getAdapter().getCount() + " pages, showing page " + pager.getCurrentItem());
		// Advancing main-looper time by 3 s lets any scheduled page change run; the next line
		// prints which page is shown after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("banner: 3 s later showing page " + pager.getCurrentItem());
		AdManager.getInstance().adViews.get(0).performClick();
		// getNextStartedActivity returns the Intent the click started, or null when the click
		// started nothing.
		System.out.println("banner: tap opened " + shadowOf(activity).getNextStartedActivity());
		AdManager.getInstance().onDestory();

		AdStandIn.Events interstitial = new AdStandIn.Events("interstitial");
		IntView.getInstance().setOnAdsListener(interstitial);
		IntView.getInstance().setShow(true);
		IntView.getInstance().getIntADView(activity, "app-demo", "int-demo");
		// The null check comes first because dialog may still be null while the request is
		// running.
		waitFor(() -> IntView.getInstance().dialog != null && IntView.getInstance().dialog.isShowing());
		System.out.println("interstitial: dialog shown, closing it");
		// The close control is found by position, as child 1 of the first child in the dialog's
		// content frame, so a change to IntView's layout would move it.
		ViewGroup content = IntView.getInstance().dialog.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		// idle() runs whatever the click posted to the main looper before the next stage starts.
		shadowOf(Looper.getMainLooper()).idle();

		FrameLayout slot = new FrameLayout(activity);
		// slot gets a fixed height of 200 px and is reused later as the parent of the feed row.
		root.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		AdStandIn.Events bannerManager = new AdStandIn.Events("SDKBannerManager");
		SDKBannerManager.getInstance().setOnAdsListener(bannerManager);
		// As in the fallback test, this slot's platform list makes the manager get past a failing
		// platform before the library's own banner shows.
		SDKBannerManager.getInstance().showADView(activity, "app-demo", "banner-fallback", null, slot);
		waitFor(() -> bannerManager.has("onAdShow"));
		// The banner manager ends up showing the library's AdBannerView (see SDKManagersTest), so
		// AdManager is released again here.
		AdManager.getInstance().onDestory();

		AdStandIn.Events intManager = new AdStandIn.Events("SDKIntManager");
		SDKIntManager.getInstance().setOnAdsListener(intManager);
		// With immediate show off, the manager stops at onAdReady and shows nothing until showAD
		// is called.
		SDKIntManager.getInstance().setIsImmediateShow(false);
		SDKIntManager.getInstance().showADView(activity, "bd-app", "int-bd");
		waitFor(() -> intManager.has("onAdReady"));
		SDKIntManager.getInstance().showAD(activity);
		// getLatestDialog is the most recently created dialog, taken here to be the one showAD
		// opened; cancel closes it the way a back press would.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();

		FrameLayout splash = new FrameLayout(activity);
		root.addView(splash, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		AdStandIn.Events splashManager = new AdStandIn.Events("SDKSplashManager");
		SDKSplashManager.getInstance().setOnAdsListener(splashManager);
		SDKSplashManager.getInstance().showSplashView(activity, "bd-app", "splash-slot", splash, true);
		// The splash counts as in place once the container holds exactly one child.
		waitFor(() -> splash.getChildCount() == 1);
		// Five seconds of looper time let the splash run out; in the splash test, the container is
		// empty after this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		AdStandIn.Events feedManager = new AdStandIn.Events("SDKFeedManager");
		SDKFeedManager.getInstance().setOnAdsListener(feedManager);
		// Models come back through this OnAdsCacheListener, while feedManager hears the manager's
		// own callbacks.
		SDKFeedManager.getInstance().getFeedInfo(activity, "bd-app", "feed-slot", new OnAdsCacheListener() {
			public void onCacheFail(String msg) {
				System.out.println("SDKFeedManager: feed failed: " + msg);
			}

			public void onCacheSuccess(List<FeedModelSuper> adsList) {
				for (FeedModelSuper model : adsList) {
					System.out.println("SDKFeedManager: feed ad \"" + model.getTitle() + "\"");
				}
				// Only the first model is bound, and it goes into slot.
				model(adsList.get(0), slot);
			}
		});
		// The waitFor waits for the onAdShow that follows register inside model().
		waitFor(() -> feedManager.has("onAdShow"));

		// The half-second sleep gives reports that are still being sent time to reach the server
		// before the list is read.
		Thread.sleep(500);
		// The list's lock is held while iterating, because further reports may be added from other
		// threads.
		synchronized (server.reports) {
			for (java.util.Map<String, String> report : server.reports) {
				System.out.println("ad server got report " + report.get("type") + " of " + report.get("id"));
			}
		}
		server.stop();
	}

	/**
	 * Binds a feed model to a plain 300x100 View added to parent; in the feed test, register is
	 * what leads to the show report.
	 */
	private static void model(FeedModelSuper model, ViewGroup parent) {
		View row = new View(parent.getContext());
		parent.addView(row, new FrameLayout.LayoutParams(300, 100));
		model.register(row);
	}
}
