/*
 * Handles a tap on a banner image by looking up its URL in newsItemsById, which showBanner fills.
 * A matching item opens its details; otherwise only the analytics event is recorded.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener2 implements View.OnClickListener {
    final BannerAdapter2 adapter;
    private final String imageUrl;

    BannerClickListener2(BannerAdapter2 adapter, String imageUrl) {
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
