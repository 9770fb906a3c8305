/*
 * Click handler for a banner page. It looks up the news item mapped to its banner URL and opens
 * it; when no item is mapped, it only logs a banner-click analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerClickListener7 implements View.OnClickListener {
    final BannerAdapter3 adapter;
    private final String url;

    BannerClickListener7(BannerAdapter3 adapter, String url) {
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
