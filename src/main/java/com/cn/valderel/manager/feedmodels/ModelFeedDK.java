/*
 * Implements the feed model contract with fixed answers. The title, text, URL, list, map, web view
 * and package getters return null, the numeric getters return 0, isAPP returns false and
 * isAdAvailable returns true.
 */
package com.cn.valderel.manager.feedmodels;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

/**
 * 
 * 原生信息流同意信息接口
 * 
 */
public class ModelFeedDK extends FeedModelSuper {

	public long APP_SIZE;

	public long DURATION;
	public String VIDEO_URL;
	public List<String> URL_MULTIPIC;
	public WebView WEBVIEW;
	public String HTML_SNIPPET;
	public String APP_PACKAGE;
	public Map<String, String> EXTRAS;

	public int TYPE_MATERIAL;
	public String IMAGE;
	public String TITLE;
	public String DESC;
	public String ICON;

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getDesc() {
		return null;
	}

	@Override
	public String getUrlIcon() {
		return null;
	}

	@Override
	public String getUrlImage() {
		return null;
	}

	/**
	 * An empty override: this one-argument click sends no click report and does not call the
	 * listener's onAdClick, unlike FeedModelSuper. The two-argument handleClick and register are
	 * inherited and still report.
	 */
	@Override
	public void handleClick(View v) {

	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public String getUrlVideo() {
		return null;
	}

	@Override
	public long getAppSize() {
		return 0;
	}

	@Override
	public String getHtmlSnippet() {
		return null;
	}

	@Override
	public List<String> getUrlsMultiPic() {
		return null;
	}

	@Override
	public WebView getWebView() {
		return null;
	}

	@Override
	public String getAppPackage() {
		return null;
	}

	@Override
	public Map<String, String> getExtras() {
		return null;
	}

	@Override
	public int getAPPStatus() {
		// 0 is the status ModelFeedBD returns for a download app.
		return 0;
	}

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public boolean isAPP() {
		return false;
	}

	@Override
	public double getAPPPrice() {
		return 0;
	}

	@Override
	public long getDownloadCount() {
		return 0;
	}

	@Override
	public int getAPPScore() {
		return 0;
	}

	@Override
	public boolean isAdAvailable(Context context) {
		return true;
	}
}
