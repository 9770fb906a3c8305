/*
 * Drives full-screen ads through the platform chain in SDKManagerInterface. showADView stores the
 * context and ids, then starts the shared request with type "2". executePlatform asks the loaded
 * executor's getInt for the ad with cacheOnly false and the current immediateShow flag. showAD
 * later asks that same executor to show it. One instance comes from the nested holder class.
 */
package com.cn.valderel.manager;

import android.content.Context;

public class SDKIntManager extends SDKManagerInterface {


	private Boolean immediateShow = true;
	private Boolean cacheOnly = false;

	public void setIsImmediateShow(boolean immediateShow) {
		this.immediateShow = immediateShow;
	}

	private SDKIntManager() {
	}

	// 供单例持有类创建实例
	SDKIntManager(byte b) {
		this();
	}

	static class CreateSDKBannerManager {
		static final SDKIntManager instance = new SDKIntManager((byte) 0);
		private CreateSDKBannerManager() {
		}

	}

	public static final SDKIntManager getInstance() {
		return CreateSDKBannerManager.instance;
	}

	/**
	 * 请求全屏广告 该方法将请求分发到具体的平台
	 * 
	 * @param context
	 *            上下文对象
	 * @param appId
	 *            应用ID
	 * @param slotId
	 *            广告位ID
	 */
	public void showADView(Context context, String appId, String slotId) {
		this.context = context;
		this.appId = appId;
		this.slotId = slotId;
		requesetPlatform("2");
	}

	/**
	 * 插屏展示
	 * 
	 * @param activity
	 */
	public void showAD(Context activity) {
		// Needs an executor resolved by an earlier showADView; until then this call does nothing.
		if (platformExecutor != null) {
			platformExecutor.showInt(activity);
		}
	}

	@Override
	void executePlatform(Platform p) {
		if (platformExecutor != null) {
			// 调用对应具体广告平台的实现

			platformExecutor.getInt(p, context, listener, cacheOnly,
					immediateShow);
		}
	}

}
