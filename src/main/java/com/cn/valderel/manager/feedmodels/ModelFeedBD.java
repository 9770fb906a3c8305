package com.cn.valderel.manager.feedmodels;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mobad.feeds.NativeResponse;
import com.cn.valderel.manager.interf.AdsListener;
import com.cn.valderel.model.AD_REQUEST;

import java.util.List;
import java.util.Map;

/**
 * 
 * 原生信息流同意信息接口
 * 
 */
public class ModelFeedBD extends FeedModelSuper {

	/**
	 * Set only by setObj. Every method below dereferences it, so setObj must run first.
	 */
	private NativeResponse nativeResponse = null;

	@Override
	public void setObj(Object obj, String adId, AD_REQUEST request,
			AdsListener listener) {
		super.setObj(obj, adId, request, listener);
		// obj must be a Baidu NativeResponse, or this cast throws ClassCastException.
		nativeResponse = (NativeResponse) obj;
	}

	@Override
	public void register(View v) {
		super.register(v);
		// The base class reports the impression and notifies the listener before the SDK records
		// it.
		nativeResponse.recordImpression(v);
	}

	@Override
	public void handleClick(View v) {
		super.handleClick(v);
		// The base report and listener callback run before the SDK handles the click.
		nativeResponse.handleClick(v);
	}

	@Override
	public void handleClick(View v, int curType) {
		super.handleClick(v, curType);
		// curType is passed unchanged to the Baidu SDK. The base class does not use it.
		nativeResponse.handleClick(v, curType);
	}

	/**
	 * Get the description for the ad.
	 * 
	 * @return the description for the ad or null if not available.
	 */
	@Override
	public String getDesc() {
		return nativeResponse.getDesc();
	}

	/**
	 * Get the iconUrl for the ad.
	 * 
	 * @return a URL to the ad's icon for the ad or null if not available.
	 */
	@Override
	public String getUrlIcon() {
		return nativeResponse.getIconUrl();
	}

	@Override
	public String getUrlImage() {
		return nativeResponse.getImageUrl();
	}

	/**
	 * Get the title for the ad.
	 * 
	 * @return the title for the ad or null if not available.
	 */
	@Override
	public String getTitle() {
		return nativeResponse.getTitle();
	}

	/**
	 * the download application info is retrieved from this function
	 */
	@Override
	public String getAppPackage() {
		return nativeResponse.getAppPackage();
	}

	/**
	 * the html snippet of webview.
	 */
	@Override
	public String getHtmlSnippet() {
		return nativeResponse.getHtmlSnippet();
	}

	/**
	 * The url of video.
	 */
	@Override
	public String getUrlVideo() {
		return nativeResponse.getVideoUrl();
	}

	/**
	 * The size of app.
	 */
	@Override
	public long getAppSize() {
		return this.nativeResponse.getAppSize();
	}

	/**
	 * The duration of video ad.
	 */
	@Override
	public int getDuration() {
		return nativeResponse.getDuration();
	}

	@Override
	public Map<String, String> getExtras() {
		return nativeResponse.getExtras();
	}

	public NativeResponse.MaterialType getMaterialType() {
		return nativeResponse.getMaterialType();
	}

	/**
	 * The urls of multi-pictures.
	 */
	@Override
	public List<String> getUrlsMultiPic() {
		return nativeResponse.getMultiPicUrls();
	}

	/**
	 * The webview
	 */
	@Override
	public WebView getWebView() {
		return nativeResponse.getWebView();
	}

	// 下载类应用返回0，否则返回3
	@Override
	public int getAPPStatus() {
		return nativeResponse.isDownloadApp() ? 0 : 3;
	}

	// 无法计算
	@Override
	public int getProgress() {
		return -1;
	}

	@Override
	public boolean isAPP() {
		// This is true for every Baidu item, even when isDownloadApp is false. Use getAPPStatus to
		// distinguish.
		return true;
	}

	// 无法计算
	@Override
	public double getAPPPrice() {
		return -1;
	}

	// 无法计算
	@Override
	public long getDownloadCount() {
		return -1;
	}

	// 无法计算
	@Override
	public int getAPPScore() {
		return -1;
	}

	@Override
	public boolean isAdAvailable(Context context) {
		return nativeResponse.isAdAvailable(context);
	}

}
