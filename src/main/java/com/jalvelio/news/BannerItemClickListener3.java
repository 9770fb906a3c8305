/*
 * Handles clicks the same way as the other banner listener. The URL keys into itemMap: a mapped
 * item opens through the fragment, and a URL with no item only sends the banner-click analytics
 * event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerItemClickListener3 implements View.OnClickListener {
    final BannerAdapter3 adapter;
    private final String url;

    BannerItemClickListener3(BannerAdapter3 adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    public void onClick(View view) {
        NewsItem item = this.adapter.fragment.itemMap.get(this.url);
        if (item == null) {
            MobclickAgent.onEvent(this.adapter.fragment.getActivity(), "information_flow_bannerclick");
        } else {
            this.adapter.fragment.openItem(item);
        }

    }
}
