/*
 * Stand-in for Baidu's ad SDK (not served to this build): the splash ad's listener.
 */
package com.baidu.mobads;

public interface SplashAdListener {
	void onAdPresent();
	void onAdDismissed();
	void onAdFailed(String reason);
	void onAdClick();
}
