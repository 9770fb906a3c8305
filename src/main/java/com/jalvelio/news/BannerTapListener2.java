/*
 * Click handler for a BannerPagerAdapter6 banner image. It opens details for the news item that
 * itemMap keys by this banner's image URL. When no item is found, it records only a Umeng
 * banner-click event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerTapListener2 implements View.OnClickListener {
	final BannerPagerAdapter6 adapter;
	private final String bannerUrl;
	BannerTapListener2(BannerPagerAdapter6 adapter, String bannerUrl) {
		this.adapter = adapter;
		this.bannerUrl = bannerUrl;
	}

	@Override
	public void onClick(View arg0) {
		NewsItem item = adapter.fragment.itemMap.get(this.bannerUrl);
		if (item == null) {
			MobclickAgent.onEvent(adapter.fragment.getActivity(),
					"information_flow_bannerclick");
		}
		else
			adapter.fragment.openDetails(item);
	}

}
