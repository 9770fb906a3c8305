/*
 * Robolectric tests that drive AdManager against a local AdServer started by AdStandIn. They check
 * ad requests, show and click reports, page advance and the listener calls recorded by
 * AdStandIn.Events. Each test gets a new server and activity, and tearDown calls onDestory on the
 * getInstance manager before stopping the server.
 */
package com.cn.valderel.bannerad;

import static com.cn.valderel.manager.AdStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.valderel.manager.AdStandIn;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DownUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private AdServer server;
	private Activity activity;
	/**
	 * Records each listener call as a string in calls, for example onCacheFailed:error resolve,
	 * and has() looks one up.
	 */
	private AdStandIn.Events events = new AdStandIn.Events(null);
	private AdManager manager = AdManager.getInstance();

	@Before
	public void setUp() throws Exception {
		server = AdStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager.setOnAdsListener(events);
	}

	@After
	public void tearDown() {
		manager.onDestory();
		server.stop();
	}

	private View showBanner() throws Exception {
		View banner = manager.getBannerAD(activity, "app-demo", "banner-demo");
		activity.addContentView(banner, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// waitFor returns whether the condition came true, and a false result fails the test here.
		assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE));
		return banner;
	}

	@Test
	public void bannerShowsTheServedAdsAndAdvancesAtTheirInterval() throws Exception {
		showBanner();
		ViewPager pager = AdManager.getViewPager();
		// The banner-demo key serves three ads, one page each.
		assertEquals(3, pager.getAdapter().getCount());
		for (View page : manager.adViews) {
			assertNotNull(((ImageView) page).getDrawable());
		}
		assertEquals("banner-demo", server.adRequests.get(0).get("as"));
		// cnt is 1 on the first request and rises by one per batch, as the paging test checks with
		// 2 and 3.
		assertEquals("1", server.adRequests.get(0).get("cnt"));
		// Only the first page, b1, is reported as shown. Reports arrive asynchronously, hence
		// waitFor.
		assertTrue(waitFor(() -> server.reports("show").size() == 1));
		assertEquals("b1", server.reports("show").get(0).get("id"));
		assertEquals("[onRequest, onCacheSuccess, onShow]", events.calls.toString());

		assertEquals(0, pager.getCurrentItem());
		// Advancing the main looper clock by three seconds runs one auto-advance step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void eachTapReportsAClickAndActsByTheAdsAction() throws Exception {
		showBanner();
		ShadowActivity shadow = shadowOf(activity);

		// The three ads act differently: a browser link, an SMS with a body, and a DownUtil
		// service start carrying the ad under the AL extra.
		manager.adViews.get(0).performClick();
		Intent browser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/autumn-sale", browser.getDataString());

		manager.adViews.get(1).performClick();
		Intent sms = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10690001", sms.getDataString());
		assertEquals("JOIN", sms.getStringExtra("sms_body"));

		manager.adViews.get(2).performClick();
		Intent download = shadow.getNextStartedService();
		assertEquals(DownUtil.class.getName(), download.getComponent().getClassName());
		assertEquals("b3", ((AL) download.getSerializableExtra("AL")).id);

		assertTrue(waitFor(() -> server.reports("click").size() == 3));
		assertEquals(3, events.calls.stream().filter("onClick"::equals).count());
	}

	@Test
	public void reportsCarryADeviceNameAndModelWithSpacesAndAmpersands() throws Exception {
		// The space and the ampersand must reach the report parameters intact, so the request has
		// to encode them.
		ShadowBuild.setDevice("tab & go");
		ShadowBuild.setModel("Pixel 7");
		showBanner();
		assertTrue(waitFor(() -> server.reports("show").size() == 1));
		assertEquals("tab & go", server.reports("show").get(0).get("dn"));
		assertEquals("Pixel 7", server.reports("show").get(0).get("mn"));
	}

	@Test
	public void emptyOrFailedResponseCallsOnCacheFailed() throws Exception {
		// An unknown key yields onCacheFailed with error resolve and leaves the banner GONE.
		View banner = manager.getBannerAD(activity, "app-demo", "no-such-key");
		assertTrue(waitFor(() -> events.has("onCacheFailed:error resolve")));
		assertEquals(View.GONE, banner.getVisibility());

		events.calls.clear();
		// Here a missing endpoint also reports error resolve, whereas IntView reports request
		// error for the same case.
		AdManager.url = server.base() + "/missing";
		manager.getBannerAD(activity, "app-demo", "banner-demo");
		assertTrue(waitFor(() -> events.has("onCacheFailed:error resolve")));
	}

	@Test
	public void touchOnTheLastPageAppendsTheNextBatchUntilOneComesBackEmpty() throws Exception {
		showBanner();
		ViewPager pager = AdManager.getViewPager();
		// A down and an up at the same point make a tap; on the last page, a tap requests the next
		// batch.
		pager.setCurrentItem(2);
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

		// Two more ads arrive, growing the pager from 3 to 5 pages.
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 5));
		assertEquals("2", server.adRequests.get(1).get("cnt"));
		assertNotNull(((ImageView) manager.adViews.get(4)).getDrawable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After 100 ms the pager has moved to page 3, the first page of the new batch.
		assertEquals(3, pager.getCurrentItem());
		manager.adViews.get(4).performClick();
		assertEquals("https://news.example/travel", shadowOf(activity).getNextStartedActivity().getDataString());

		// the batch after that comes back empty: back to page 0, and the banner advances again
		pager.setCurrentItem(4);
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// The third request comes back empty, so the pager returns to page 0 and auto-advance
		// resumes three seconds later.
		assertTrue(waitFor(() -> server.adRequests.size() == 3 && pager.getCurrentItem() == 0));
		assertEquals("3", server.adRequests.get(2).get("cnt"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void overlayDismissHidesTheBanner() throws Exception {
		AdBannerView banner = (AdBannerView) showBanner();
		// The small icon opens the overlay, and the overlay's third child dismisses both the
		// overlay and the pager.
		AdBannerView.getSmallIcon(banner).performClick();
		assertEquals(View.VISIBLE, AdBannerView.getBangView(banner).getVisibility());
		((ViewGroup) AdBannerView.getBangView(banner)).getChildAt(2).performClick();
		assertEquals(View.GONE, AdBannerView.getViewPager(banner).getVisibility());
		assertEquals(View.GONE, AdBannerView.getBangView(banner).getVisibility());
	}
}
