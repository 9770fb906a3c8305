/*
 * Robolectric tests of the IntView interstitial against a local AdServer from AdStandIn. setUp
 * turns setShow off and registers the events recorder, and tearDown dismisses any dialog before
 * stopping the server. showAd waits for onCacheSuccess before calling showIntDialog, then returns
 * the dialog's content view.
 */
package com.cn.valderel.intad;

import static com.cn.valderel.manager.AdStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cn.valderel.manager.AdStandIn;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DownUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class IntViewTest {
	private AdServer server;
	private Activity activity;
	private AdStandIn.Events events = new AdStandIn.Events(null);
	private IntView intView = IntView.getInstance();

	@Before
	public void setUp() throws Exception {
		server = AdStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		intView.setOnAdsListener(events);
		intView.setShow(false);
	}

	@After
	public void tearDown() {
		if (intView.dialog != null) {
			intView.dialog.dismiss();
		}
		server.stop();
	}

	private ViewGroup showAd(String adKey) throws Exception {
		intView.getIntADView(activity, "app-demo", adKey);
		// Waits for onCacheSuccess, so showIntDialog runs with an ad already loaded.
		assertTrue(waitFor(() -> events.has("onCacheSuccess")));
		intView.showIntDialog();
		assertTrue(intView.dialog.isShowing());
		return (ViewGroup) intView.dialog.findViewById(android.R.id.content);
	}

	@Test
	public void interstitialShowsTheServedAdAndClosesWithOnClose() throws Exception {
		// In the dialog layout, tapping child 0 acts on the ad and tapping child 1 closes the
		// dialog.
		ViewGroup layout = (ViewGroup) showAd("int-browser").getChildAt(0);
		assertEquals("int-browser", server.adRequests.get(0).get("as"));
		assertTrue(waitFor(() -> server.reports("show").size() == 1));
		// The int-browser key serves ad i2.
		assertEquals("i2", server.reports("show").get(0).get("id"));

		layout.getChildAt(1).performClick();
		// Idling the main looper lets the dismissal and onClose run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(intView.dialog.isShowing());
		assertEquals("[onRequest, onCacheSuccess, onShow, onClose]", events.calls.toString());
	}

	@Test
	public void tapReportsAClickAndActsByTheAdsAction() throws Exception {
		ViewGroup layout = (ViewGroup) showAd("int-browser").getChildAt(0);
		layout.getChildAt(0).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://news.example/autumn-sale", browser.getDataString());

		// Cancelled so that the second showAd starts from a closed dialog and a cleared call log.
		intView.dialog.cancel();
		events.calls.clear();
		layout = (ViewGroup) showAd("int-demo").getChildAt(0);
		layout.getChildAt(0).performClick();
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(DownUtil.class.getName(), download.getComponent().getClassName());
		AL ad = (AL) download.getSerializableExtra("AL");
		assertEquals("i1", ad.id);
		// The int-demo ad, i1, has adtype 2 and starts the DownUtil service rather than a browser.
		assertEquals(2, ad.getAdtype());
		// Two clicks in total, one for each ad.
		assertTrue(waitFor(() -> server.reports("click").size() == 2));
		assertTrue(events.has("onClick"));
	}

	@Test
	public void emptyOrFailedResponseCallsOnCacheFailed() throws Exception {
		intView.getIntADView(activity, "app-demo", "no-such-key");
		assertTrue(waitFor(() -> events.has("onCacheFailed:error resolve")));

		// An unknown key gives error resolve, whereas a missing endpoint gives request error.
		IntView.url = server.base() + "/missing";
		intView.getIntADView(activity, "app-demo", "int-demo");
		assertTrue(waitFor(() -> events.has("onCacheFailed:request error")));
		intView.showIntDialog();
		// After a failed load, showIntDialog either creates no dialog or leaves it hidden.
		assertTrue(intView.dialog == null || !intView.dialog.isShowing());
	}
}
