/*
 * Abstract callbacks for one ad view's lifecycle; PlatformDK installs implementations that forward
 * each event to an AdsListener.
 */
package com.cn.valderel.listener;

public abstract class OnAdsListener {
	public abstract void onShow();
	public abstract void onRequest();
	public abstract void onClose();
	public abstract void onClick();
	public abstract void downloadSuccess();
	public abstract void onCacheSuccess();
	public abstract void onCacheFailed(String msg);
	
}
