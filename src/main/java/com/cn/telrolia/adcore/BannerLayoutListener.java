/*
 * Sizes the banner once its width is known after layout. The height becomes 5/32 of the width, and
 * the same value is passed on as the icon size.
 */
package com.cn.telrolia.adcore;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn.valderel.bannerad.AdBannerView;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private AdBannerView bannerView;
	
	public BannerLayoutListener(final AdBannerView adBannerView) {
		bannerView = adBannerView;
	}
	
	public final void onGlobalLayout() {
		// Unregistered first, so the resize, which itself triggers another layout pass, runs only
		// once.
		bannerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// Integer arithmetic: a 640 px wide banner gets 640*5/32 = 100 px.
		int height = bannerView.getWidth() * 5 / 32;
		ViewGroup.LayoutParams params = bannerView.getLayoutParams();
		params.height = height;
		bannerView.setLayoutParams(params);
		AdBannerView.setIconSize(bannerView, height);
	}
}
