/*
 * Singleton entry point for banner ads. showADView stores the context, layout parameters,
 * container and ids, then asks requesetPlatform("1") to choose a platform. executePlatform hands
 * that Platform, with the stored values and adSetting, to the current executor's getBanner.
 */
package com.cn.valderel.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cn.valderel.manager.settings.AdSetting;

public class SDKBannerManager extends SDKManagerInterface {
	 private  ViewGroup container = null;
	 private  ViewGroup.LayoutParams layoutParams = null;
	 private AdSetting adSetting = null;
	 
	 private SDKBannerManager() {
		
	 }
	/**
	 * The holder class creates the instance the first time getInstance is called, through class
	 * initialization.
	 */
	private static final class CreateSDKBannerManager{
		 public static final SDKBannerManager instance = new SDKBannerManager();
	 }
	public static final SDKBannerManager getInstance(){
		return CreateSDKBannerManager.instance; 
	}
	public void showADView(Context context,String appId ,String slotId,ViewGroup.LayoutParams layoutParam, ViewGroup container) {
	  	this.context  = context;
	  	this.layoutParams = layoutParam;
	    this.container = container;
	    
	    this.appId = appId;
	    this.slotId = slotId;
	    requesetPlatform("1");
	}
	/** 底端显示 */
	public void showADViewBottom(Context context,String appId ,String slotId){
		// Wrap-content size with bottom gravity and a null container, so the executor adds the
		// banner to the Activity's content view.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.bottomMargin = 0;
		layoutParam.gravity = Gravity.BOTTOM;
	    showADView(context, appId, slotId, layoutParam, null);
	}
	/** 可手动释放 组件 */
	public void removeBannerView(){
		if (platformExecutor != null) {
			platformExecutor.removeBannerView();
		}
	}
	
	@Override
	protected void executePlatform(Platform platform) {
		// With no executor set, the request is dropped without any listener callback.
		if (platformExecutor!=null) {
			platformExecutor.getBanner(context, platform, layoutParams, container,adSetting,listener);
		}
	}
	/**
	 * Read when executePlatform runs, so it must be set before the platform is chosen.
	 */
	public void setAdSetting(AdSetting adSetting) {
		this.adSetting = adSetting;
	}
	protected AdSetting getAdSetting(){
		return adSetting;
	}
	
	
}
