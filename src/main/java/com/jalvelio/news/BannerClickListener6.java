/*
 * Handles a tap on a banner. The key is the banner's image URL, which is looked up in itemsByKey;
 * bindBanners fills that map for article banners only.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener6 implements View.OnClickListener {
	final BannerPagerAdapter5 adapter;
	private final String key;

	BannerClickListener6(BannerPagerAdapter5 adapter, String key) {
		this.adapter = adapter;
		this.key = key;
	}

	@Override
    public void onClick(View view) {

		NewsItem item = this.adapter.fragment.itemsByKey.get(key);
		// A key with no mapped item only logs an analytics event.
		if (item == null) {
			MobclickAgent.onEvent(adapter.fragment.getActivity(),
					"information_flow_bannerclick");
		} else {
			this.adapter.fragment.openDetail(item);
		}
	}
}
