/*
 * Minimizes the banner on click by hiding the bang view and showing the small icon.
 * BannerShowHideListener and BannerCollapseListener perform the reverse.
 */
package com.cn.telrolia.adcore;

import android.view.View;

import com.cn.valderel.bannerad.AdBannerView;

public final class BannerHideShowListener implements View.OnClickListener {
	private AdBannerView bannerView;

	public BannerHideShowListener(final AdBannerView bv) {
		bannerView = bv;
	}

	@Override
	public final void onClick(View v) {
		AdBannerView.getBangView(bannerView).setVisibility(View.GONE);
		AdBannerView.getSmallIcon(bannerView).setVisibility(View.VISIBLE);
	}
}
