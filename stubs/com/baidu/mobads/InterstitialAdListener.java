/*
 * Stand-in for Baidu's ad SDK (not served to this build): the interstitial's listener.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdReady();
	void onAdPresent();
	void onAdClick(InterstitialAd ad);
	void onAdDismissed();
	void onAdFailed(String reason);
}
