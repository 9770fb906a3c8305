package com.cn.valderel.manager.interf;

import android.view.View;

/**
 * What a mediation manager tells its caller about the ad of the platform it runs.
 */
public interface AdsListener {
	public void onAdRequest(String msg);
	public void onAdReady(View view, String msg);
	public void onAdShow(String msg);
	public void onAdClick();
	public void onAdClose(String msg);
	public void onAdFailed(String msg);
}
