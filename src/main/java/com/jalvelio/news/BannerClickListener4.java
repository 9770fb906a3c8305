/*
 * Click handler for one BannerPagerAdapter6 banner image. It looks up the news item that the
 * fragment's itemMap keys by this banner's image URL and opens its details. When no item is keyed
 * there, it only records a Umeng banner-click event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener4 implements View.OnClickListener {
	final BannerPagerAdapter6 adapter;
	private final String bannerUrl;

	BannerClickListener4(BannerPagerAdapter6 adapter, String bannerUrl) {
		this.adapter = adapter;
		this.bannerUrl = bannerUrl;
	}

	@Override
	public void onClick(View arg0) {
		NewsItem item = adapter.fragment.itemMap.get(this.bannerUrl);
		if (item == null) {
			MobclickAgent.onEvent(adapter.fragment.getActivity(),
					"information_flow_bannerclick");
			return;
		}
		adapter.fragment.openDetails(item);
	}
}
