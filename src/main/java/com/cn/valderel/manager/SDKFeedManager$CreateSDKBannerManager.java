package com.cn.valderel.manager;

class SDKFeedManager$CreateSDKBannerManager {
	/**
	 * Created once, when getInstance first loads this holder class.
	 */
	static final SDKFeedManager instance = new SDKFeedManager((byte) 0);
	private SDKFeedManager$CreateSDKBannerManager() {
	}

}
