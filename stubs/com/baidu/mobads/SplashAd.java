/*
 * Stand-in for Baidu's ad SDK (not served to this build): a splash ad. For a known slot it puts a
 * plain view into the container and reports it presented, a tap on it as a click, and after five
 * seconds removes it and reports it dismissed; an unknown slot fails. Callbacks run on the main
 * thread.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
	static String appSid;

	public static void setAppSid(Context context, String appSid) {
		SplashAd.appSid = appSid;
	}

	public SplashAd(final Context context, final ViewGroup container,
			final SplashAdListener listener, final String slot, boolean supportZoomOut) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				if (!AdSettings.isKnownSlot(slot)) {
					listener.onAdFailed("unknown slot " + slot);
					return;
				}
				final View ad = new View(context);
				ad.setBackgroundColor(Color.rgb(40, 90, 200));
				ad.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.onAdClick();
					}
				});
				container.addView(ad, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				listener.onAdPresent();
				handler.postDelayed(new Runnable() {
					public void run() {
						container.removeView(ad);
						listener.onAdDismissed();
					}
				}, 5000);
			}
		});
	}
}
