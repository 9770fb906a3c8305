/*
 * Opens the news item behind a tapped banner image by looking up the URL bound at construction in
 * the fragment's itemsByUrl map; a URL without an entry, such as one added by fillBannerFromCache,
 * only records an analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerImageClickListener implements View.OnClickListener {
    final BannerPagerAdapter3 adapter;
	private final String url;
    BannerImageClickListener(BannerPagerAdapter3 bannerPagerAdapter, String url) {
        adapter = bannerPagerAdapter;
		this.url = url;
	}

    @Override
    public void onClick(View paramView) {
        NewsItem newsItem = adapter.fragment.itemsByUrl.get(url);
        if (newsItem == null) {
        	MobclickAgent.onEvent(adapter.fragment.getActivity(), "information_flow_bannerclick");

        } else {
        	adapter.fragment.openDetails(newsItem);

        }
    }
}
