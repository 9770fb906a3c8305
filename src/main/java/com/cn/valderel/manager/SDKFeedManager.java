/*
 * Forwards a feed ad request to the platform chain in SDKManagerInterface. getFeedInfo stores the
 * context, ids and cache listener, then starts the shared request with type "7". Once a platform's
 * executor is loaded, executePlatform hands everything to that executor's getFeed. A single
 * instance comes from the nested holder class. feedSetting is read when executePlatform runs,
 * which may be after the background platform fetch, not when getFeedInfo returns.
 */
package com.cn.valderel.manager;

import android.content.Context;

import com.cn.valderel.manager.interf.OnAdsCacheListener;
import com.cn.valderel.manager.settings.FeedSetting;

public class SDKFeedManager extends SDKManagerInterface {
	/** 设置文件 */
	private FeedSetting feedSetting;

	private SDKFeedManager() {
	}

	// 供单例持有类创建实例
	SDKFeedManager(byte b) {
		this();
	}

	static class CreateSDKBannerManager {
		static final SDKFeedManager instance = new SDKFeedManager((byte) 0);
		private CreateSDKBannerManager() {
		}

	}

	public static final SDKFeedManager getInstance() {
		return CreateSDKBannerManager.instance;
	}

	private OnAdsCacheListener adsCacheListener;

	/**
	 * 设置配置文件
	 * 
	 * @param setting
	 */
	public void setFeedSetting(FeedSetting setting) {
		this.feedSetting = setting;
	}

	/**
	 * 请求信息流 该方法将请求分发到具体的平台
	 * 
	 * @param context
	 *            上下文对象
	 * @param appId
	 *            应用ID
	 * @param slotId
	 *            广告位ID
	 */
	public void getFeedInfo(Context context, String appId, String slotId,
			OnAdsCacheListener listener) {
		this.context = context;
		this.appId = appId;
		this.slotId = slotId;
		this.adsCacheListener = listener;
		requesetPlatform("7");
	}

	@Override
	void executePlatform(Platform p) {
		if (platformExecutor != null) {
			platformExecutor.getFeed(context, p, listener, adsCacheListener,
					feedSetting);
		}
	}

}
