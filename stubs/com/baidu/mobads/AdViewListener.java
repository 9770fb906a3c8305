/*
 * Stand-in for Baidu's ad SDK (not served to this build): the banner's listener.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdShow(JSONObject info);
	void onAdReady(AdView adView);
	void onAdFailed(String reason);
	void onAdClick(JSONObject info);
	void onAdSwitch();
}
