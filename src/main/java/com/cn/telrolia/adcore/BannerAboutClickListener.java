package com.cn.telrolia.adcore;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.valderel.bannerad.AdBannerView;
import com.cn.valderel.bannerad.AdManager;

/**
 * "About the ad platform" in the banner's overlay: opens the platform's site in the browser.
 */
public final class BannerAboutClickListener implements View.OnClickListener {
	private AdBannerView bannerView;

	public BannerAboutClickListener(final AdBannerView bv) {
		bannerView = bv;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AdBannerView.getContext(bannerView).startActivity(intent);
	}
}
