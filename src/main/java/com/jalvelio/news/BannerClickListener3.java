package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Looks up the banner's title in bannerItemMap and opens that item. Titles with no mapping only
 * record an analytics event.
 */
class BannerClickListener3 implements View.OnClickListener {
    BannerClickListener3(BannerPagerAdapter bannerPagerAdapter, String bannerTitle) {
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
