/*
 * Reacts to banner image caching. When the first banner load finishes caching, the listener is
 * told, the banner is shown and the refresh timer starts; later completions only show the pending
 * views. Loading is reset either way, while a cache error only notifies the listener.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.listener.OnPicCacheOverListener;
import com.cn.valderel.service.ReportUtil;

/**
 * Banner pic cache State callback
 *
 */
public final class PicCacheListener implements OnPicCacheOverListener {
	private AdManager adManager;
	
	public PicCacheListener(final AdManager adManager) {
		this.adManager = adManager;
	}
	
	@Override
	public final void onPicChacheOver(int notifyId) {
		// A banner count of 1 marks the first load, so BannerRefreshTask is started only on that
		// load; from then on it reposts itself.
		if(ReportUtil.getBannerCount.get() == 1) {
			if(ReportUtil.bannerListenr != null)
				ReportUtil.bannerListenr.onCacheSuccess();
			AdManager.showBanner(adManager);
			adManager.mHandler.postDelayed(adManager.refreshTask, adManager.intervalMillis);
		} else {
			AdManager.showPendingViews(adManager);
		}
		AdManager.resetLoading(adManager, false);
	}

	@Override
	public final void onPicChacheError(int notifyId) {
		if(ReportUtil.bannerListenr != null)
			ReportUtil.bannerListenr.onCacheFailed("pic cache error");
	}
}
