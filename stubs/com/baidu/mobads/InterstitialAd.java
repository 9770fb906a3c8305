/*
 * Stand-in for Baidu's ad SDK (not served to this build): an interstitial. loadAd reports, on the
 * main thread, ready for a known slot or failed for an unknown one; showAd shows a plain dialog
 * whose tap reports a click and whose cancel reports the dismissal.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
	static String appSid;
	private final String slot;
	private InterstitialAdListener listener;
	private boolean ready;
	private Dialog dialog;

	public static void setAppSid(Context context, String appSid) {
		InterstitialAd.appSid = appSid;
	}

	public InterstitialAd(Context context, String slot) {
		this.slot = slot;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (AdSettings.isKnownSlot(slot)) {
					ready = true;
					listener.onAdReady();
				} else {
					listener.onAdFailed("unknown slot " + slot);
				}
			}
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		if (!ready) {
			return;
		}
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(40, 90, 200));
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdClick(InterstitialAd.this);
				}
			}
		});
		dialog = new Dialog(activity);
		dialog.setContentView(ad);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				if (listener != null) {
					listener.onAdDismissed();
				}
			}
		});
		dialog.show();
		listener.onAdPresent();
	}

	public void destroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
		listener = null;
	}
}
