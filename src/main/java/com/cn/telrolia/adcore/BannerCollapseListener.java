/*
 * Restores the full banner from its small icon. On click it hides the small icon and shows the
 * bang view again, reaching the banner through the expand listener that created this listener.
 */
package com.cn.telrolia.adcore;

import android.view.View;

import com.cn.valderel.bannerad.AdBannerView;

final class BannerCollapseListener implements View.OnClickListener {
	private BannerExpandListener expandListener;

	BannerCollapseListener(BannerExpandListener expandListener) {
		this.expandListener = expandListener;
	}

	@Override
	public final void onClick(View v) {
		AdBannerView.getSmallIcon(expandListener.bannerView).setVisibility(View.GONE);
		AdBannerView.getBangView(expandListener.bannerView).setVisibility(View.VISIBLE);
	}
}
