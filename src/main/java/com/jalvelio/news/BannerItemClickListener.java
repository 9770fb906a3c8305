/*
 * Handles taps on banner pages whose position gave a negative remainder in the pager adapter: the
 * bound URL looks up a news item in itemsByUrl and opens its details, or, when it is absent, only
 * an analytics event is logged.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter3 adapter;
	private final String url;

    BannerItemClickListener(BannerPagerAdapter3 bannerPagerAdapter, String url) {
        adapter = bannerPagerAdapter;
		this.url = url;
	}

	@Override
    public void onClick(View view) {
        NewsItem newsItem = adapter.fragment.itemsByUrl.get(url);
        if (newsItem == null) {
        	MobclickAgent.onEvent(adapter.fragment.getActivity(), "information_flow_bannerclick");

        } else {
        	adapter.fragment.openDetails(newsItem);

        }
    }
}
