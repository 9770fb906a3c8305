/*
 * Opens the details of the feed item whose big image URL this banner was built with, using the map
 * showBanner fills. When the URL has no item, the tap is only counted as an analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerTapListener implements View.OnClickListener {
    final BannerAdapter2 adapter;
    private final String imageUrl;

    BannerTapListener(BannerAdapter2 adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        NewsItem item = adapter.fragment.newsItemsById.get(imageUrl);
        if (item == null) {
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "information_flow_bannerclick");
        } else {
            adapter.fragment.openDetails(item);
        }
    }
}
