package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Opens the news item mapped to the banner's image URL. Entries missing from bannerItemMap, such as
 * cached ones, only log an analytics event.
 */
class NegativeBannerClickListener implements View.OnClickListener {
    NegativeBannerClickListener(BannerPagerAdapter bannerPagerAdapter, String imageUrl) {
        super();
        adapter = bannerPagerAdapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        NewsItem item = adapter.fragment.bannerItemMap.get(imageUrl);
        if (item == null) {
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "information_flow_bannerclick");
        } else {
            adapter.fragment.openDetails(item);
        }
    }

    private final String imageUrl;
    final BannerPagerAdapter adapter;
}
