package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Looks up the banner's image URL in bannerItemMap and opens that item. URLs with no mapping only
 * record an analytics event.
 */
class BannerClickListener3 implements View.OnClickListener {
    BannerClickListener3(BannerPagerAdapter bannerPagerAdapter, String imageUrl) {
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
