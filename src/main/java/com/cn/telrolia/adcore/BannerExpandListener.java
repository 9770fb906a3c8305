/*
 * On click, shows the banner's view pager and gives the small icon a BannerCollapseListener. That
 * listener reads the package-private bannerView field to restore the full banner.
 */
package com.cn.telrolia.adcore;

import android.view.View;

import com.cn.valderel.bannerad.AdBannerView;

public final class BannerExpandListener implements View.OnClickListener {
	final AdBannerView bannerView;
	
	public BannerExpandListener(final AdBannerView adBannerView) {
		bannerView = adBannerView;
	}

	@Override
	public final void onClick(View v) {
		AdBannerView.getViewPager(bannerView).setVisibility(View.VISIBLE);
		AdBannerView.getSmallIcon(bannerView).setOnClickListener(new BannerCollapseListener(this));
	}
}
