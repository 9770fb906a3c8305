/*
 * Stand-in for Baidu's ad SDK (not served to this build): one native ad. Its texts name its slot
 * and number; impressions and clicks are only counted.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeResponse {
	public enum MaterialType {
		NORMAL, HTML, VIDEO
	}

	private final String slot;
	private final int number;
	int impressions;
	int clicks;

	NativeResponse(String slot, int number) {
		this.slot = slot;
		this.number = number;
	}

	public void recordImpression(View view) {
		impressions++;
	}

	public void handleClick(View view) {
		clicks++;
	}

	public void handleClick(View view, int position) {
		clicks++;
	}

	public String getTitle() {
		return "Ad " + number + " of slot " + slot;
	}

	public String getDesc() {
		return "Stand-in native ad " + number;
	}

	public String getIconUrl() {
		return "standin://" + slot + "/" + number + "/icon.png";
	}

	public String getImageUrl() {
		return "standin://" + slot + "/" + number + "/image.png";
	}

	public String getAppPackage() {
		return null;
	}

	public String getHtmlSnippet() {
		return null;
	}

	public String getVideoUrl() {
		return null;
	}

	public long getAppSize() {
		return 0;
	}

	public int getDuration() {
		return 0;
	}

	public Map<String, String> getExtras() {
		return new HashMap<String, String>();
	}

	public MaterialType getMaterialType() {
		return MaterialType.NORMAL;
	}

	public List<String> getMultiPicUrls() {
		return new ArrayList<String>();
	}

	public WebView getWebView() {
		return null;
	}

	public boolean isDownloadApp() {
		return false;
	}

	/**
	 * Always true in this stub, whereas the Baidu SDK's version returns false once the ad has
	 * expired.
	 */
	public boolean isAdAvailable(Context context) {
		return true;
	}
}
