/*
 * Abstract base for per-platform ad handlers, declaring splash, Int, banner and feed requests that
 * each take an AdsListener; getFeed can also report to an OnAdsCacheListener. Subclasses share two
 * pieces of state, isIntShowing and bannerView. They set bannerView so that removeBannerView can
 * later detach it from its parent, and onDestory is left to them for teardown.
 */
package com.cn.valderel.manager.interf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cn.valderel.manager.Platform;
import com.cn.valderel.manager.settings.AdSetting;
import com.cn.valderel.manager.settings.FeedSetting;

public abstract  class  PlatformExecuteInterface {
	public boolean isIntShowing;
	
	/**
	 * Whatever a subclass assigns here is what removeBannerView detaches; a second call finds null
	 * and does nothing.
	 */
	public View bannerView;

	public abstract void getSplash(Context context, final ViewGroup splashContainer, final AdsListener listener, Platform platform, boolean setSupportZoomOut);
	public abstract void getInt(Platform platform, Context context, AdsListener listener, boolean setCacheOnly,boolean showOnReady);
	public abstract void getBanner(final Context context, Platform platform, ViewGroup.LayoutParams layoutParams,  final ViewGroup container, final AdSetting adSetting, AdsListener listener);
	public abstract void showInt(Context context);
	public abstract void getFeed(Context context, Platform platform, final AdsListener listener, final OnAdsCacheListener cacheListener, FeedSetting feedSetting);
	
	public void removeBannerView(){
		if(bannerView != null){
			try{
				// If the view has no parent, the cast or removeView throws. The exception is only
				// logged, and the reference is still cleared.
				ViewGroup parent = (ViewGroup) bannerView.getParent();
				parent.removeView(bannerView);
			}catch(Exception e){
				e.printStackTrace();
			}
			bannerView = null;
		}
	}
	
	
	public abstract void onDestory();

}
