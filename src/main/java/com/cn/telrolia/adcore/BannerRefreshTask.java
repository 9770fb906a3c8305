/*
 * Self-rescheduling timer for banner rotation. On each run, if scrolling is enabled, it advances
 * the manager's index and asks the banner handler to show that page.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;

/**
 * 定时刷新banner
 *
 */
public final class BannerRefreshTask implements Runnable {
	private AdManager adManager;

	public BannerRefreshTask(final AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void run() {
		if (AdManager.isScrollEnabled(adManager)) {
			AdManager.advance(adManager);
			AdManager.getBannerHandler(adManager).sendEmptyMessage(AdManager.getCurrentIndex(adManager).get());
		}
		// Reposts itself every interval even while scrolling is off, so a touch pauses rotation
		// without ending the loop.
		adManager.mHandler.postDelayed(this, adManager.intervalMillis);
	}
}
