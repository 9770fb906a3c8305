package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Opens the news item mapped to the banner's title. Entries missing from bannerItemMap, such as
 * cached ones, only log an analytics event.
 */
class NegativeBannerClickListener implements View.OnClickListener {
    NegativeBannerClickListener(BannerPagerAdapter bannerPagerAdapter, String bannerTitle) {
        super();
        adapter = bannerPagerAdapter;
        title = bannerTitle;
    }

    @Override
    public void onClick(View v) {
        NewsItem data = (NewsItem) adapter.fragment.bannerItemMap.get(title);
        if (data == null) {
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "information_flow_bannerclick");
        } else {
            adapter.fragment.openDetails(data);
        }
    }

    private final String title;
    final BannerPagerAdapter adapter;
}
