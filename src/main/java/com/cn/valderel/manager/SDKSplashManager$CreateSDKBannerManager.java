package com.cn.valderel.manager;

class SDKSplashManager$CreateSDKBannerManager {
	/**
	 * Created once, when getInstance first loads this holder class.
	 */
	static final SDKSplashManager instance = new SDKSplashManager((byte) 0);
	private SDKSplashManager$CreateSDKBannerManager() {
	}

}
