/*
 * Reacts to banner page changes. It stores the selected position in the manager and reports an
 * impression for the shown ad while the pager is visible. When the last page is reached, it flags
 * a pending refresh.
 */
package com.cn.telrolia.adcore;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.ReportUtil;

public final class BannerPageListener implements ViewPager.OnPageChangeListener {
	private AdManager manager;
	public BannerPageListener(AdManager manager) {
		this.manager = manager;
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public final void onPageSelected(int position) {
		// Stores the landed-on position so advance() counts on from the page the user just
		// selected.
		AdManager.getCurrentIndex(manager).getAndSet(position);
		if(AdManager.getViewPager().getVisibility()==View.VISIBLE){
				AL tag;
				try {
					// A missing view or a tag that is not an AL ends the method here, which also
					// skips the refresh check below.
					tag = (AL) manager.adViews.get(position).getTag();
				} catch (Exception e) {
					return;
				}
				ReportUtil.StartReport(ReportUtil.type_s,
						tag,
						ReportUtil.adRequestBanner,
						ReportUtil.getBannerCount.get());
		}
		// Flags a refresh only on the last page, while retries are still allowed and no request is
		// already running.
		if (position == manager.adViews.size() - 1
				&& manager.canRetry
				&&!AdManager.isLoading(manager)) {// 下一个就到尽头了
			AdManager.setPendingRefresh(manager,true);
		}
	}
}
