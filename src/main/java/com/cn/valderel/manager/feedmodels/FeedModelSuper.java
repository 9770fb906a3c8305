package com.cn.valderel.manager.feedmodels;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.manager.interf.AdsListener;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.tools.DisplayUtil;
import com.cn.valderel.tools.MD5Util;
import com.cn.valderel.tools.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 
 * 原生信息流同意信息接口
 * 
 */
public abstract class FeedModelSuper {

	/**
	 * These are filled by setObj. Every report key has the form adId + "." + MD5(...). Before
	 * setObj, adId appends as "null".
	 */
	private String adId = null;
	private AD_REQUEST request = null;
	private AdsListener listener = null;

	public FeedModelSuper() {
	}

	/**
	 * obj is not used here. Subclasses cast it to their platform's response type.
	 */
	public void setObj(Object obj, String adId, AD_REQUEST request,
			AdsListener listener) {
		this.request = request;
		this.adId = adId;
		this.listener = listener;
	}

	/**
	 * Get the title for the ad.
	 * 
	 * @return the title for the ad or null if not available.
	 */
	public abstract String getTitle();

	/**
	 * Get the description for the ad.
	 * 
	 * @return the description for the ad or null if not available.
	 */
	public abstract String getDesc();

	/**
	 * Get the iconUrl for the ad.
	 * 
	 * @return a URL to the ad's icon for the ad or null if not available.
	 */
	public abstract String getUrlIcon();

	/**
	 * Get the img for the ad.
	 * 
	 * @return a URL to the ad's image for the ad or null if not available.
	 */
	public abstract String getUrlImage();

	/**
	 * Call this when the banner is clicked. Reports the click when the view
	 * is not covered and notifies the listener.
	 */
	public void handleClick(View v) {
		// 结果未使用
		new StringBuilder().append(adId).append(".")
				.append(MD5Util.MD5(getUrlIcon()));
		// A click is reported only when the view is not covered and the icon URL is non-empty. The
		// key uses the icon URL's MD5. The listener is notified either way.
		if ((!DisplayUtil.isViewCovered(v))
				&& (!StringUtil.isEmptyString(getUrlIcon()))) {
			ReportUtil.StartReport(ReportUtil.type_c,
					new StringBuilder().append(adId).append(".")
							.append(MD5Util.MD5(getUrlIcon())).toString(),
					request);
		}
		if (listener != null) {
			listener.onAdClick();
		}
	}

	public void register(View v) {
		// An impression is reported with no visibility check. The key is built from v.toString(),
		// so it depends on the view object, not the ad.
		ReportUtil.StartReport(
				ReportUtil.type_s,
				new StringBuilder().append(adId).append(".")
						.append(MD5Util.MD5(v.toString())).toString(), request);
		if (listener != null) {
			listener.onAdShow(v.toString());
		}
	}

	public void handleClick(View v, int curType) {
		// This overload builds its key from the view, not the icon, and does not require an icon
		// URL.
		if (!DisplayUtil.isViewCovered(v)) {
			ReportUtil.StartReport(
					ReportUtil.type_c,
					new StringBuilder().append(adId).append(".")
							.append(MD5Util.MD5(v.toString())).toString(),
					request);
		}
		if (listener != null) {
			listener.onAdClick();
		}
	}

	/**
	 * The duration of video ad.
	 */
	public abstract int getDuration();

	/**
	 * The url of video.
	 */
	public abstract String getUrlVideo();

	/**
	 * The size of app.
	 */
	public abstract long getAppSize();

	/**
	 * the html snippet of webview.
	 */
	public abstract String getHtmlSnippet();

	/**
	 * The urls of multi-pictures.
	 */
	public abstract List<String> getUrlsMultiPic();

	/**
	 * The webview
	 */
	public abstract WebView getWebView();

	/**
	 * the download application info is retrieved from this function
	 */
	public abstract String getAppPackage();

	public abstract Map<String, String> getExtras();

	// 是否是应用类广告
	public abstract boolean isAPP();

	public abstract boolean isAdAvailable(Context context);

	// 应用类广告参数
	public abstract int getProgress();

	public abstract int getAPPStatus();

	public abstract long getDownloadCount();

	public abstract double getAPPPrice();

	public abstract int getAPPScore();

}
