/*
 * Requests a splash ad through the platform chain in SDKManagerInterface. showSplashView stores
 * the context, ids, container and fullScreen flag, then starts the shared request with type "6".
 * executePlatform passes them, with the listener and platform, to the loaded executor's getSplash.
 * The container and flag are read when the platform runs, possibly after the background fetch.
 */
package com.cn.valderel.manager;

import android.content.Context;
import android.view.ViewGroup;

public class SDKSplashManager extends SDKManagerInterface {
	/** 全面屏判断 */
	private boolean fullScreen = true;
	/** 广告容器 */
	private ViewGroup container;

	private SDKSplashManager() {
		super();
	}

	// 供单例持有类创建实例
	SDKSplashManager(byte b) {
		this();
	}

	static class CreateSDKBannerManager {
		static final SDKSplashManager instance = new SDKSplashManager((byte) 0);
		private CreateSDKBannerManager() {
		}

	}

	public static final SDKSplashManager getInstance() {
		return CreateSDKBannerManager.instance;
	}

	/**
	 * 显示开屏广告
	 * 
	 * @param context
	 *            上下文对象
	 * @param appId
	 *            应用ID
	 * @param slotId
	 *            广告位ID
	 */
	public void showSplashView(Context context, String appId, String slotId,
			ViewGroup container, boolean fullScreen) {
		this.context = context;
		this.appId = appId;
		this.slotId = slotId;
		this.container = container;
		this.fullScreen = fullScreen;
		requesetPlatform("6");
	}

	@Override
	void executePlatform(Platform p) {
		if (platformExecutor != null) {
			platformExecutor.getSplash(context, container, listener, p,
					fullScreen);
		}
	}

}
