/*
 * Stand-in for Baidu's ad SDK (not served to this build): native (feed) ads. makeRequest answers
 * on the main thread with two ads for a known slot (digits only) and a failure for an unknown one.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {
	static String appSid;
	private final String slot;
	private final BaiduNativeNetworkListener listener;

	public interface BaiduNativeNetworkListener {
		void onNativeFail(NativeErrorCode code);
		void onNativeLoad(List<NativeResponse> ads);
	}

	public static void setAppSid(Context context, String appSid) {
		BaiduNative.appSid = appSid;
	}

	public BaiduNative(Context context, String slot, BaiduNativeNetworkListener listener) {
		this.slot = slot;
		this.listener = listener;
	}

	public void makeRequest(RequestParameters parameters) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (slot == null || !slot.matches("\\d+")) {
					listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
					return;
				}
				List<NativeResponse> ads = new ArrayList<NativeResponse>();
				ads.add(new NativeResponse(slot, 1));
				ads.add(new NativeResponse(slot, 2));
				listener.onNativeLoad(ads);
			}
		});
	}
}
