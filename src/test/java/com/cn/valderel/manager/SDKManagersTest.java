/*
 * Tests the banner, interstitial, splash and feed managers against a fresh AdServer in each test,
 * along with the weighted platform pick. setUp starts the server and builds an Activity whose
 * content is one FrameLayout. It also registers one silent Events with all four managers, so
 * events.calls collects callbacks from whichever manager a test drives. Each test triggers a load,
 * then uses waitFor on a callback or on the server's recorded platform requests, ad requests and
 * reports. tearDown releases the library banner, dismisses any interstitial dialog and stops the
 * server.
 */
package com.cn.valderel.manager;

import static com.cn.valderel.manager.AdStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cn.valderel.bannerad.AdBannerView;
import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.intad.IntView;
import com.cn.valderel.manager.feedmodels.FeedModelSuper;
import com.cn.valderel.manager.feedmodels.ModelFeedBD;
import com.cn.valderel.manager.interf.OnAdsCacheListener;
import com.cn.valderel.manager.utils.PlatformUtils;
import com.cn.valderel.tools.MD5Util;
import com.baidu.mobads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SDKManagersTest {
	private AdServer server;
	private Activity activity;
	private FrameLayout container;
	/**
	 * There is one recorder for all the managers; JUnit makes a new instance for each test method,
	 * so calls starts empty in each test.
	 */
	private AdStandIn.Events events = new AdStandIn.Events(null);

	@Before
	public void setUp() throws Exception {
		server = AdStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		activity.setContentView(container);
		SDKBannerManager.getInstance().setOnAdsListener(events);
		SDKIntManager.getInstance().setOnAdsListener(events);
		SDKSplashManager.getInstance().setOnAdsListener(events);
		SDKFeedManager.getInstance().setOnAdsListener(events);
	}

	@After
	public void tearDown() {
		// @After runs even when a test fails, so a banner or a showing dialog does not carry over
		// into the next test.
		AdManager.getInstance().onDestory();
		if (IntView.getInstance().dialog != null) {
			IntView.getInstance().dialog.dismiss();
		}
		server.stop();
	}

	private void layout() {
		// Advances the main looper by 100 ms so that posted layout work runs before a view is
		// clicked or registered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void bannerManagerRunsTheLibrarysBannerInTheContainer() throws Exception {
		SDKBannerManager.getInstance().showADView(activity, "app-demo", "banner-slot", null, container);
		assertTrue(waitFor(() -> events.has("onAdShow")));
		// The platform request carries the slot passed in, but the ad request carries banner-demo,
		// so the id the library uses comes from the server's answer and not from the caller.
		assertEquals("banner-slot", server.platformRequests.get(0).get("at"));
		assertEquals("banner-demo", server.adRequests.get(0).get("as"));
		assertTrue(container.getChildAt(0) instanceof AdBannerView);
		assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
		// The request callback has to come before the ready callback.
		assertTrue(events.calls.indexOf("onAdRequest") < events.calls.indexOf("onAdReady"));
	}

	@Test
	public void aRequestForAnotherSlotFetchesThatSlotsPlatformList() throws Exception {
		SDKBannerManager.getInstance().showADView(activity, "app-demo", "banner-slot", null, container);
		assertTrue(waitFor(() -> events.has("onAdShow")));
		// Clearing calls makes the next waitFor wait for a new onAdShow rather than the one
		// already recorded.
		events.calls.clear();
		SDKBannerManager.getInstance().showADView(activity, "bd-app", "banner-bd", null, container);
		assertTrue(waitFor(() -> events.has("onAdShow")));
		// Index 1 is the second platform request: the new slot id causes a fresh fetch of the list
		// even though the first call filled platforms.
		assertEquals("banner-bd", server.platformRequests.get(1).get("at"));
		// The newest child is the one checked, since the first banner is still in the container.
		assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void bannerManagerRunsBaiduAtTheBottomAndReportsItsClick() throws Exception {
		// The bottom variant attaches the ad to the activity's content frame, so the test looks
		// for it as the last child of android.R.id.content.
		SDKBannerManager.getInstance().showADViewBottom(activity, "bd-app", "banner-bd");
		assertTrue(waitFor(() -> events.has("onAdShow")));
		ViewGroup content = activity.findViewById(android.R.id.content);
		View ad = content.getChildAt(content.getChildCount() - 1);
		assertTrue(ad instanceof AdView);
		layout();
		ad.performClick();
		assertTrue(events.has("onAdClick"));
		// onAdClick is recorded during performClick itself, but the click report reaches the
		// server later, so the test waits for it.
		assertTrue(waitFor(() -> server.reports("click").size() == 1));
		assertEquals("bd.banner", server.reports("show").get(0).get("id"));
		assertEquals("bd.banner", server.reports("click").get(0).get("id"));
	}

	@Test
	public void intManagerLoadsTheLibrarysInterstitialThenShowsIt() throws Exception {
		SDKIntManager.getInstance().setIsImmediateShow(false);
		SDKIntManager.getInstance().showADView(activity, "app-demo", "int-slot");
		assertTrue(waitFor(() -> events.has("onAdReady")));
		// With immediate show off, being ready must not show anything yet.
		assertFalse(events.has("onAdShow"));
		SDKIntManager.getInstance().showAD(activity);
		// showAD shows the dialog at once; cancel then closes it, and idle runs the work that
		// follows, after which onAdShow and onAdClose are recorded.
		assertTrue(IntView.getInstance().dialog.isShowing());
		IntView.getInstance().dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.has("onAdShow"));
		assertTrue(events.has("onAdClose"));
		assertTrue(waitFor(() -> server.reports("show").size() == 1));
		// The show report carries the library's own interstitial id, not the slot int-slot.
		assertEquals("int-demo", server.reports("show").get(0).get("as"));
	}

	@Test
	public void intManagerShowsBaidusInterstitialAndHearsClickAndClose() throws Exception {
		SDKIntManager.getInstance().setIsImmediateShow(false);
		SDKIntManager.getInstance().showADView(activity, "bd-app", "int-bd");
		assertTrue(waitFor(() -> events.has("onAdReady")));
		SDKIntManager.getInstance().showAD(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The next line clicks the first child of the dialog's content frame as the ad.
		assertTrue(dialog.isShowing());
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// The exact list fixes the order and shows that this path sends no onAdShow callback,
		// while the server still gets both a show report and a click report.
		assertEquals("[onAdRequest, onAdReady, onAdClick, onAdClose]", events.calls.toString());
		assertTrue(waitFor(() -> server.reports.size() == 2));
		assertEquals("bd.int", server.reports("show").get(0).get("id"));
		assertEquals("bd.int", server.reports("click").get(0).get("id"));
	}

	@Test
	public void splashManagerShowsBaidusSplashUntilItIsDismissed() throws Exception {
		SDKSplashManager.getInstance().showSplashView(activity, "bd-app", "splash-slot", container, true);
		// A single child in the container means the splash view is in place.
		assertTrue(waitFor(() -> container.getChildCount() == 1));
		layout();
		container.getChildAt(0).performClick();
		assertTrue(events.has("onAdClick"));
		assertTrue(waitFor(() -> server.reports("click").size() == 1));
		// Five seconds of looper time pass; after them the container is empty and onAdClose is the
		// last callback, so the splash removes itself once its time is up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, container.getChildCount());
		// This splash path records no onAdReady or onAdShow.
		assertEquals("[onAdRequest, onAdClick, onAdClose]", events.calls.toString());
	}

	@Test
	public void feedManagerHandsBackModelsWhoseShowAndClickAreReported() throws Exception {
		List<FeedModelSuper> models = new ArrayList<FeedModelSuper>();
		SDKFeedManager.getInstance().getFeedInfo(activity, "bd-app", "feed-slot", new OnAdsCacheListener() {
			public void onCacheFail(String msg) {
			}

			public void onCacheSuccess(List<FeedModelSuper> adsList) {
				models.addAll(adsList);
			}
		});
		// The feed slot yields two models from the server's answer.
		assertTrue(waitFor(() -> models.size() == 2));
		assertTrue(models.get(0) instanceof ModelFeedBD);
		View row = new View(activity);
		container.addView(row, new FrameLayout.LayoutParams(300, 100));
		layout();
		// register sends the show report and handleClick sends the click report. The show id is
		// bd.feed. followed by the MD5 of the row view's toString, and the click id is bd.feed.
		// followed by the MD5 of the model's icon URL.
		models.get(0).register(row);
		models.get(0).handleClick(row);
		assertTrue(waitFor(() -> server.reports.size() == 2));
		assertEquals("bd.feed." + MD5Util.MD5(row.toString()), server.reports("show").get(0).get("id"));
		assertEquals("bd.feed." + MD5Util.MD5(models.get(0).getUrlIcon()), server.reports("click").get(0).get("id"));
		assertTrue(events.has("onAdShow"));
		assertTrue(events.has("onAdClick"));
	}

	@Test
	public void failingPlatformFallsBackToTheNextAndNoneLeftFails() throws Exception {
		SDKBannerManager.getInstance().showADView(activity, "app-demo", "banner-fallback", null, container);
		assertTrue(waitFor(() -> events.has("onAdShow")));
		// subList(0, 4) fixes only the first four entries: the first platform fails with an empty
		// message, then come further requests; later entries are left unchecked.
		assertEquals("[onAdRequest, onAdFailed:, onAdRequest, onAdRequest]",
				events.calls.subList(0, 4).toString());
		assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdBannerView);

		events.calls.clear();
		// platforms is cleared by hand, as start does, so the next slot's list is fetched fresh.
		SDKBannerManager.getInstance().platforms = null;
		SDKBannerManager.getInstance().showADView(activity, "app-demo", "banner-none-left", null, container);
		assertTrue(waitFor(() -> events.has("onAdFailed:jh")));
		// Two failures with empty messages come before the manager's final failure, which carries
		// jh.
		assertEquals("[onAdRequest, onAdFailed:, onAdFailed:, onAdFailed:jh]", events.calls.toString());
	}

	@Test
	public void emptyPlatformListFails() throws Exception {
		// With a null cache listener, only Events hears the failure, and it hears it exactly once.
		SDKFeedManager.getInstance().getFeedInfo(activity, "app-demo", "no-such-slot", null);
		assertTrue(waitFor(() -> events.has("onAdFailed:init infor error")));
		assertEquals(1, events.calls.size());
	}

	@Test
	public void pickIsWeightedByScore() {
		Platform heavy = platform("heavy", 30);
		Platform light = platform("light", 10);
		Platform none = platform("none", 0);
		ArrayList<Platform> list = new ArrayList<Platform>(List.of(light, none, heavy));
		int heavyPicks = 0;
		for (int i = 0; i < 4000; i++) {
			Platform p = PlatformUtils.getPlatform(list);
			assertTrue(p != none);
			heavyPicks += p == heavy ? 1 : 0;
		}
		assertTrue("heavy picked " + heavyPicks, heavyPicks > 2800 && heavyPicks < 3200);
	}

	/**
	 * Builds a Platform with only its name and score set, which is all the pick reads here.
	 */
	private static Platform platform(String name, int s) {
		Platform p = new Platform();
		p.setPlatformName(name);
		p.setS(s);
		return p;
	}
}
