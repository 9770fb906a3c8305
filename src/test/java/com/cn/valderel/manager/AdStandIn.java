/*
 * Shared setup for the ad tests and the example. start wires a fresh AdServer into every static
 * URL the library reads and clears each manager's cached platform list. waitFor polls a condition
 * while pumping the Robolectric main looper, and Events records callbacks from both listener types
 * into one list. Callers run start first, set an Events on the objects under test, trigger a load,
 * then waitFor a callback name or a server state.
 */
package com.cn.valderel.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.intad.IntView;
import com.cn.valderel.listener.OnAdsListener;
import com.cn.valderel.manager.interf.AdsListener;
import com.cn.valderel.service.ReportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdServer;

/**
 * For the ad tests and the example: starts the ad server stand-in with the library's URLs pointed
 * at it, runs the main looper while waiting, and records listener callbacks.
 */
public class AdStandIn {

	public static AdServer start() throws Exception {
		AdServer server = new AdServer().start();
		// All four URL fields are static, so they stay pointed at this server until the next
		// start.
		AdManager.url = server.base();
		IntView.url = server.base();
		ReportUtil.url = server.base() + "/report";
		SDKManagerInterface.PlatformTask.url = server.base() + "/platforms";
		// Clearing platforms makes each manager's next request fetch its list from this server
		// instead of reusing one from an earlier test.
		SDKBannerManager.getInstance().platforms = null;
		SDKIntManager.getInstance().platforms = null;
		SDKSplashManager.getInstance().platforms = null;
		SDKFeedManager.getInstance().platforms = null;
		return server;
	}

	/** Runs the main looper until done holds; false after 10 s. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is wall-clock time, not looper time, so network work on other threads gets
		// real time to finish.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// idle() runs only tasks already due on the main looper; the 5 ms sleep lets other
			// threads post more work before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		return true;
	}

	/** Records (and with a name, prints) each callback of the library's listeners. */
	public static class Events extends OnAdsListener implements AdsListener {
		/**
		 * The list is synchronized because callbacks may arrive off the test thread; callers that
		 * iterate it still see it change live.
		 */
		public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		private final String name;

		public Events(String name) {
			this.name = name;
		}

		private void add(String call) {
			calls.add(call);
			// A null name, as the unit tests use, records without printing.
			if (name != null) {
				System.out.println(name + ": " + call);
			}
		}

		public boolean has(String call) {
			return calls.contains(call);
		}

		public void onShow() { add("onShow"); }
		public void onRequest() { add("onRequest"); }
		public void onClose() { add("onClose"); }
		public void onClick() { add("onClick"); }
		public void downloadSuccess() { add("downloadSuccess"); }
		public void onCacheSuccess() { add("onCacheSuccess"); }
		/**
		 * Messages are folded into the entry after a colon, so an empty failure message is
		 * recorded as onAdFailed: and tests can match it exactly.
		 */
		public void onCacheFailed(String msg) { add("onCacheFailed:" + msg); }
		/**
		 * Other arguments are dropped, and only the callback name is kept.
		 */
		public void onAdRequest(String msg) { add("onAdRequest"); }
		public void onAdReady(View view, String msg) { add("onAdReady"); }
		public void onAdShow(String msg) { add("onAdShow"); }
		public void onAdClick() { add("onAdClick"); }
		public void onAdClose(String msg) { add("onAdClose"); }
		public void onAdFailed(String msg) { add("onAdFailed:" + msg); }
	}
}
