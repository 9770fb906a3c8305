package com.cn.valderel.manager.interf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cn.valderel.manager.Platform;
import com.cn.valderel.manager.settings.AdSetting;
import com.cn.valderel.manager.settings.FeedSetting;

/**
 * Base for each ad platform's adapter. isIntShowing and bannerView are shared state the manager
 * reads across calls.
 */
public abstract  class  PlatformExecuteInterface {
	public boolean isIntShowing;
	
	public View bannerView;

	public abstract void getSplash(Context context, final ViewGroup contentView, final AdsListener l, Platform platform, boolean onlyPreLoad);
	public abstract void getInt(Platform platform, Context mcontext, AdsListener l, boolean hasCancelIcon,boolean onlyPreLoad);
	public abstract void getBanner(final Context cxt, Platform platform, ViewGroup.LayoutParams containerLp,  final ViewGroup bannerContainer, final AdSetting setting, AdsListener l);
	public abstract void showInt(Context mContext);
	public abstract void getFeed(Context context, Platform platform, final AdsListener l, final OnAdsCacheListener iAdsCacheListener, FeedSetting setting);
	
	/**
	 * Detaches the current banner from its parent and clears the reference so a new banner can be
	 * added.
	 */
	public void removeBannerView(){
		if(bannerView != null){
			try{
				// If the view has no parent, the cast or removeView throws. The exception is only
				// logged, and the reference is still cleared.
				ViewGroup rlAd = (ViewGroup) bannerView.getParent();
				rlAd.removeView(bannerView);
			}catch(Exception e){
				e.printStackTrace();
			}
			bannerView = null;
		}
	}
	
	
	public abstract void onDestory();

}
