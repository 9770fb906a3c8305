package com.cn.valderel.manager;

class SDKIntManager$CreateSDKBannerManager {
	/**
	 * Created once, when getInstance first loads this holder class.
	 */
	static final SDKIntManager instance = new SDKIntManager((byte) 0);
	private SDKIntManager$CreateSDKBannerManager() {
	}

}
