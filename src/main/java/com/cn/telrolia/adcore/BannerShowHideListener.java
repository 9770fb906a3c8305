/*
 * Restores the full banner on click by hiding the small icon and showing the bang view, the same
 * steps BannerCollapseListener performs.
 */
package com.cn.telrolia.adcore;

import android.view.View;

import com.cn.valderel.bannerad.AdBannerView;

public final class BannerShowHideListener implements View.OnClickListener {
	private AdBannerView bannerView;

	public BannerShowHideListener(final AdBannerView bv) {
		bannerView = bv;
	}

	@Override
	public final void onClick(View v) {
		AdBannerView.getSmallIcon(bannerView).setVisibility(View.GONE);
		AdBannerView.getBangView(bannerView).setVisibility(View.VISIBLE);
	}
}
