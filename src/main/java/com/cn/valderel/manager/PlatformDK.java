/*
 * Adapts the telrolia interstitial view (IntView) and banner view (AdManager) to the manager's
 * AdsListener. Each get method installs an OnAdsListener on the shared singleton, which forwards
 * show, request, close, click and cache events and passes cache failures back to the right
 * manager's doErrorPlatform, then starts loading. The telrolia calls need the Platform's pid and
 * id.
 */
package com.cn.valderel.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.intad.IntView;
import com.cn.valderel.listener.OnAdsListener;
import com.cn.valderel.manager.interf.AdsListener;
import com.cn.valderel.manager.interf.OnAdsCacheListener;
import com.cn.valderel.manager.interf.PlatformExecuteInterface;
import com.cn.valderel.manager.settings.AdSetting;
import com.cn.valderel.manager.settings.FeedSetting;

import lombok.SneakyThrows;

/**
 * Executor for the telrolia views. getSplash, getFeed and onDestory do nothing.
 */
public class PlatformDK extends PlatformExecuteInterface{
	private static PlatformDK instance = new PlatformDK();
	/**
	 * Stays null until the first getInt, so showInt does nothing before then.
	 */
	private IntView intView;
	/**
	 * Cleared when the interstitial closes; showInt opens the dialog only while it is false.
	 */
	boolean showing;
	public static PlatformDK getInstance(){
		return instance;
	}
	private PlatformDK(){
		
	}
	
	@Override
	public void getInt(final Platform platform,Context context, final AdsListener listener,
			boolean setCacheOnly, boolean showOnReady) {
		// The listener is replaced on the shared IntView each time, so only the latest getInt
		// call's listener and platform receive events.
		IntView.getInstance().setOnAdsListener(new OnAdsListener() {
			
			@Override
			public void onShow() {
				if (listener != null) {
					listener.onAdShow("");
				}
			}
			
			@Override
			public void onRequest() {
				if (listener != null) {
					listener.onAdRequest("");
				}
			}
			
			@Override
			public void onClose() {
				showing = false;
				if (listener != null) {
					listener.onAdClose("");
				}
			}
			
			@Override
			public void onClick() {
				if (listener != null) {
					listener.onAdClick();
				}
			}
			
			@Override
			public void downloadSuccess() {
				
			}

			@Override
			public void onCacheSuccess() {
				if (listener != null) {
					listener.onAdReady(null,"");
				}
			}

			@Override
			public void onCacheFailed(String msg) {
				if (listener != null) {
					listener.onAdFailed("");
				}
				SDKIntManager.getInstance().doErrorPlatform(platform);
			}
		});
		// Passes showOnReady to IntView before loading starts.
		IntView.getInstance().setShow(showOnReady);
		if (listener != null) {
			listener.onAdRequest("");
		}
		intView = IntView.getInstance();
		intView.getIntADView(context, platform.getPid(), platform.getId());
	}

	@Override
	public void showInt(Context context) {
		// Requires a prior getInt and no interstitial currently marked as showing.
		if (!showing && intView != null) {
			intView.showIntDialog();
		}
	}

	@SneakyThrows
	@Override
	public void getBanner(Context context, final Platform platform,
			ViewGroup.LayoutParams layoutParams, ViewGroup container, AdSetting adSetting,final AdsListener listener) {
		// Banner events go to the listener held by SDKBannerManager, not to the listener argument.
		// It is read once here, so a listener set on the manager later does not reach this banner.
		final AdsListener managerListener = SDKBannerManager.getInstance().getOnAdsListener();
		AdManager.getInstance().setOnAdsListener(new OnAdsListener() {
			@Override
			public void onShow() {
				if (managerListener != null) {
					managerListener.onAdShow("");
				}
			}
			
			@Override
			public void onRequest() {
				if (managerListener != null) {
					managerListener.onAdRequest("");
				}
			}
			
			@Override
			public void onClose() {
				if (managerListener != null) {
					managerListener.onAdClose("");
				}
			}
			
			@Override
			public void onClick() {
				if (managerListener != null) {
					managerListener.onAdClick();
				}
			}
			
			@Override
			public void downloadSuccess() {
				
			}

			@Override
			public void onCacheSuccess() {
				if (managerListener != null) {
					managerListener.onAdReady(null,"");
				}
			}

			@Override
			public void onCacheFailed(String msg) {
				if (managerListener != null) {
					managerListener.onAdFailed("");
				}
				// A cache failure passes this platform back to the banner manager after the
				// listener is told.
				SDKBannerManager.getInstance().doErrorPlatform(platform);
			}
				
		});
		if (managerListener != null) {
			managerListener.onAdRequest("");
		}
		bannerView = AdManager.getInstance().getBannerAD(context, platform.getPid(), platform.getId());
		// With no container the banner is added to the Activity's content view. A non-Activity
		// context fails the cast and is rethrown as a plain Exception through SneakyThrows.
		if( container == null ) {
			try {
				((Activity)context).addContentView( bannerView,layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("context can not translate activity");
			}
		} else {
			if( layoutParams != null ){
				container.addView( bannerView,layoutParams);
			} else {
				container.addView(bannerView);
			}	
		}
		
	}

	@Override
	public void getSplash(Context context, ViewGroup splashContainer,
			AdsListener listener, Platform platform, boolean setSupportZoomOut) {

	}

	@Override
	public void getFeed(Context context, Platform platform,
			AdsListener listener, OnAdsCacheListener cacheListener,
			FeedSetting feedSetting) {

	}

	@Override
	public void onDestory() {
		
	}

}
