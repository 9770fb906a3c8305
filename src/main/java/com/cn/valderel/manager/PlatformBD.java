/*
 * Drives the Baidu ad SDK for banner, interstitial, splash and native feed ads through one
 * singleton executor. Each get method sets the SDK app id from the Platform's pid, builds the SDK
 * object with its id, announces the request to the AdsListener, and wraps SDK callbacks so they
 * are forwarded and shows and clicks are reported through ReportUtil under the aid. Banner and
 * interstitial failures are passed back to SDKBannerManager or SDKIntManager through
 * doErrorPlatform. Interstitial state is shared across calls in interstitialAd, pendingAid and the
 * inherited isIntShowing flag: getInt loads, showInt or onAdReady displays, and dismissal clears
 * the flag. Native results become ModelFeedBD items through translate and go to an
 * OnAdsCacheListener.
 */
package com.cn.valderel.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.BaiduNative.BaiduNativeNetworkListener;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.cn.valderel.manager.feedmodels.FeedModelSuper;
import com.cn.valderel.manager.feedmodels.ModelFeedBD;
import com.cn.valderel.manager.interf.AdsListener;
import com.cn.valderel.manager.interf.OnAdsCacheListener;
import com.cn.valderel.manager.interf.PlatformExecuteInterface;
import com.cn.valderel.manager.interf.Translate2ModelFeed;
import com.cn.valderel.manager.settings.AdSetting;
import com.cn.valderel.manager.settings.FeedSetting;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.tools.DisplayUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lombok.SneakyThrows;

public class PlatformBD extends PlatformExecuteInterface implements Translate2ModelFeed<NativeResponse> {
	/**
	 * Eagerly created at class load, and the constructor is private, so getInstance always returns
	 * this one object.
	 */
	private static PlatformBD instance = new PlatformBD();
	InterstitialAd interstitialAd; 
	/**
	 * Holds the aid of an interstitial loaded with showOnReady false, so that showInt can report
	 * its show; an empty string means nothing to report.
	 */
	String pendingAid = "";
	
	public static PlatformBD getInstance(){
		return instance;
	}
	private PlatformBD(){
		
	}
	@SneakyThrows
	@Override
	public void getBanner(
			Context context,
			final Platform platform,
			ViewGroup.LayoutParams layoutParams,ViewGroup container,
			AdSetting adSetting,final AdsListener listener) {
		// Targeting is applied only while no banner view exists yet. The values are read from the
		// AdSetting singleton, and the adSetting argument only decides whether the step runs at
		// all.
		if (adSetting != null && bannerView == null) {
			Calendar birthday = AdSetting.getInstance().getBrithday();
			String city = AdSetting.getInstance().getCity();
			String[] hob = AdSetting.getInstance().getHob();
			String [] key = AdSetting.getInstance().getKey();
			ArrayList<String[]> userAttrs = AdSetting.getInstance().getUserAttrs();
			String zip = AdSetting.getInstance().getZip();
			if (birthday != null) {
				com.baidu.mobads.AdSettings.setBirthday(birthday);
			}
			if (city != null) {
				com.baidu.mobads.AdSettings.setCity(city);
			}
			if (hob != null) {
				com.baidu.mobads.AdSettings.setHob(hob);
			}
			if (key != null) {
				com.baidu.mobads.AdSettings.setKey(key);
			}
			if (userAttrs != null) {
				// Each entry is a pair: element 0 is the attribute key and element 1 its value.
				for (int i = 0,size = userAttrs.size(); i < size; i++) {
					com.baidu.mobads.AdSettings.setUserAttr(userAttrs.get(i)[0], userAttrs.get(i)[1]);
				}
			}
			if (zip != null) {
				com.baidu.mobads.AdSettings.setZip(zip);
			}
		}
		if (listener != null) {
			listener.onAdRequest("");
		}
		// The app id is set before the AdView is constructed with the slot id.
		AdView.setAppSid(context, platform.getPid());
		bannerView = new AdView(context, platform.getId());
		final AdView adView = (AdView) bannerView;
		adView.setListener( new AdViewListener() {
            public void onAdShow(JSONObject info) {
            	// Show reports use the aid and the banner manager's shared request object.
            	ReportUtil.StartReport(ReportUtil.type_s, platform.getAid(), SDKBannerManager.getInstance().request);
            	if (listener != null) 	listener.onAdShow(info.toString());
            }

            public void onAdReady(AdView adView) {
            	if (listener != null) 	listener.onAdReady(adView,"");
            }

            public void onAdFailed(String reason) {
            	if (listener != null) 	listener.onAdFailed("");
            	// After the listener is told, the failing platform is passed back to the banner
            	// manager.
            	SDKBannerManager.getInstance().doErrorPlatform(platform);
            }

            public void onAdClick(JSONObject info) {
            	// 被覆盖时的点击不上报
            	if (!DisplayUtil.isViewCovered(adView)) {
            		ReportUtil.StartReport(ReportUtil.type_c , platform.getAid(), SDKBannerManager.getInstance().request);
				}
            	if (listener != null) 	listener.onAdClick();
            }
            public void onAdSwitch() {}
        });
		// With no container, the banner goes straight onto the Activity's content view. A
		// non-Activity context fails the cast and is rethrown as a plain Exception, which
		// SneakyThrows lets escape without a throws clause.
		if( container == null ) {
			try {
				((Activity)context).addContentView( adView,layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("context can not translate activity");
			}
		} else {
			// A null layoutParams lets the container apply its own default parameters.
			if( layoutParams != null ){
				container.addView( adView,layoutParams);
			} else {
				container.addView(adView);
			}
			
		}
		
	}
	@Override
	public void getInt(final Platform platform,Context context, final AdsListener listener,
			boolean setCacheOnly, boolean showOnReady) {
		InterstitialAd.setAppSid(context, platform.getPid());
		// Each call replaces the field. Callbacks from an older ad still read this same field.
		interstitialAd = new InterstitialAd(context, platform.getId()); 
		// Captures this call's ad, so the dismiss callback can tell whether the field still points
		// to it.
		final InterstitialAd loaded = interstitialAd;
		if (listener != null) {
			listener.onAdRequest("");
		}
		interstitialAd.setListener(new InterstitialAdListener() { 
            public void onAdReady() { 
            	if (listener != null) 	listener.onAdReady(null, "");
        		// Shows at once only if no interstitial is already on screen. The flag is set to
        		// true in either case, so a ready ad that arrives during another show is neither
        		// displayed nor reported.
        		if (showOnReady && interstitialAd != null) {
        			if( !isIntShowing ) {
        				interstitialAd.showAd((Activity)context);
        				ReportUtil.StartReport(ReportUtil.type_s, platform.getAid(), SDKIntManager.getInstance().request);
        			}
        			isIntShowing = true;
				}else if (!showOnReady) {
					// 展示上报延迟到showInt
					pendingAid = platform.getAid();
				}
            } 
           
            public void onAdPresent() { 

            } 
            public void onAdClick(InterstitialAd ad){ 
            	ReportUtil.StartReport(ReportUtil.type_c, platform.getAid(), SDKIntManager.getInstance().request);
            	if (listener != null) 	listener.onAdClick();
            } 
            // Clearing the flag, and the reference unless a later getInt replaced it, lets the next
            // getInt or showInt proceed.
            public void onAdDismissed() { 
            	isIntShowing = false;
            	if (listener != null) 	listener.onAdClose("");
            	// Clears the field only if no later getInt has replaced it, so a newer loaded ad
            	// is not lost.
            	if (interstitialAd == loaded)	interstitialAd = null;
            } 
            public void onAdFailed(String reason) { 
            	if (listener != null) 	listener.onAdFailed("");
            	// After the listener is told, the failing platform is passed back to the
            	// interstitial manager.
            	SDKIntManager.getInstance().doErrorPlatform(platform);
            } 
        }); 
        /** 
         * 调用loadAd方法进行请求
         */  
        interstitialAd.loadAd(); 
	}
	
	@Override
	public void showInt(Context context) {
		// Nothing happens unless no interstitial is showing, the context is an Activity, and the
		// loaded ad reports ready.
		if (!isIntShowing) {
			if( context instanceof Activity && interstitialAd != null ) {
				if (interstitialAd.isAdReady()) {
					interstitialAd.showAd((Activity)context);
					// pendingAid is not reset after the report, so it keeps the last aid stored by
					// a load with showOnReady false.
					if (!pendingAid.equals("")) {
						ReportUtil.StartReport(ReportUtil.type_s, pendingAid, SDKIntManager.getInstance().request);
					}
					isIntShowing = true;
				}
			}
		}
	}
	
	/** 初始化帮定了splashContainer */
	@Override
	public void getSplash(Context context, final ViewGroup splashContainer,
			final AdsListener listener, final Platform platform, boolean setSupportZoomOut) {
        SplashAdListener splashListener = new SplashAdListener() {
        	@Override
        	public void onAdPresent() {
        	}
        	
        	@Override
        	public void onAdDismissed() {
        		if (listener != null) 	listener.onAdClose("");
        	}
        	
        	@Override
        	public void onAdFailed(String reason) {
        		if (listener != null) 	listener.onAdFailed(reason);
        	}
        	
        	@Override
        	public void onAdClick() {
        		
        		if (listener != null) 	listener.onAdClick();
        		// Resets the splash manager's request to this platform's aid before the click
        		// report below uses it.
        		if (platform != null)	SDKSplashManager.getInstance().request.resetId(platform.getAid());
            	// As with banners, a click on a covered container is forwarded to the listener but
            	// not reported.
            	if (!DisplayUtil.isViewCovered(splashContainer)) {
            		ReportUtil.StartReport(ReportUtil.type_c, platform.getAid(), SDKSplashManager.getInstance().request);
            	
				}
        	}
        };
        String adPlaceId = platform.getId();
        SplashAd.setAppSid(context, platform.getPid());
        if (listener != null) 	listener.onAdRequest("");
        // The SplashAd is not kept in a field; its events reach the caller only through
        // splashListener.
        new SplashAd(context, splashContainer, splashListener, adPlaceId, setSupportZoomOut);   
	}
	@Override
	public void getFeed(Context context, final Platform platform, final AdsListener listener,
			final OnAdsCacheListener cacheListener, FeedSetting feedSetting) {
		//为你的应用创建Mob应用的ID，必须先申请ID才能请求到广告
		BaiduNative.setAppSid(context, platform.getPid());
		
		//创建BaiduNative对象，参数分别为： 上下文context，广告位ID，监听
		BaiduNative baiduNative = new BaiduNative(context, platform.getId(), new BaiduNativeNetworkListener() {
		    @Override
		    public void onNativeFail(NativeErrorCode code) {
		    	if (cacheListener != null) {
					cacheListener.onCacheFail(code.toString());
				}
		    }
			@Override
		    public void onNativeLoad(List<NativeResponse> responses) {
		        // 广告数据（NativeResponse）在参数中
		    	if (responses != null && 	responses.size() > 0) {
		    		if (cacheListener != null) {
			    		List<FeedModelSuper> feedModels = translate(responses, platform.getAid(), listener, SDKFeedManager.getInstance().request);
		    			cacheListener.onCacheSuccess(feedModels);
					}
				}
		    }
		});
		// Zero or null values in FeedSetting leave the SDK default in place; only
		// confirmDownloading is always copied.
		RequestParameters.Builder builder = new RequestParameters.Builder();
		if ( feedSetting != null ) {
			String keywords = feedSetting.getKeywords();
			if ( keywords != null) {
				builder.keywords(keywords);
			}
			int adsType = feedSetting.getAdsType();
			if ( adsType != 0) {
				builder.setAdsType(adsType);
			}
			builder.confirmDownloading(feedSetting.isConfirmDownloading());
			int height = feedSetting.getHeight();
			if ( height != 0 ) {
				builder.setHeight(height);
			}
			int width = feedSetting.getWidth();
			if ( width != 0) {
				builder.setWidth(width);
			}
			ArrayList<String[]> extras = feedSetting.getExtra();
			if ( extras != null && extras.size() != 0 ) {
				// Each extra is a pair: element 0 is the key and element 1 the value.
				for (int i = 0,size = extras.size(); i < size; i++) {
					builder.addExtra(extras.get(i)[0], extras.get(i)[1]);
				}
			}
		}
		RequestParameters requestParameters = builder.build();
	  
		//开始请求
		baiduNative.makeRequest(requestParameters);
		if (listener != null) {
			// Unlike the other formats, the feed request is announced after makeRequest has been
			// called.
			listener.onAdRequest("'");
		}
	}
	@Override
	public void onDestory() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (bannerView != null) {
			bannerView = null;
		}
	}
	/**
	 * Wraps each response in its own ModelFeedBD, in input order, and gives every item the same
	 * aid, request and listener; an empty input yields an empty list.
	 */
	@Override
	public List<FeedModelSuper> translate(List<NativeResponse> data,
			String aid, AdsListener listener,AD_REQUEST request) {
		List<FeedModelSuper>  translateData  = new ArrayList<>();
		for ( int i= 0,size = data.size(); i < size; i++) {
			FeedModelSuper baiduModel = new ModelFeedBD();
			baiduModel.setObj(data.get(i), aid,request,listener);
			translateData.add(baiduModel);
		}
		return translateData;
	}
	
}
