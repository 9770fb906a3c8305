/*
 * Stand-in for Baidu's ad SDK (not served to this build): a banner. Once its listener is set it
 * reports, on the main thread, ready and shown for a known slot or failed for an unknown one; a
 * tap on it reports a click.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

public class AdView extends View {
	static String appSid;
	private final String slot;

	public static void setAppSid(Context context, String appSid) {
		AdView.appSid = appSid;
	}

	public AdView(Context context, String slot) {
		super(context);
		this.slot = slot;
		setBackgroundColor(Color.rgb(40, 90, 200));
	}

	public void setListener(final AdViewListener listener) {
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onAdClick(info());
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (AdSettings.isKnownSlot(slot)) {
					listener.onAdReady(AdView.this);
					listener.onAdShow(info());
				} else {
					listener.onAdFailed("unknown slot " + slot);
				}
			}
		});
	}

	private JSONObject info() {
		try {
			return new JSONObject().put("slot", slot);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
