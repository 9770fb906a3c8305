/*
 * Looks up this listener's id in the HomeFragment2 itemsById map. A match opens that item's
 * details; otherwise the tap only produces an analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SecondaryBannerTapListener implements View.OnClickListener {
    final BannerPagerAdapter4 adapter;
    private final String id;

    SecondaryBannerTapListener(BannerPagerAdapter4 adapter, String id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        NewsItem item = adapter.fragment.itemsById.get(id);
        if (item == null) {
            MobclickAgent.onEvent(adapter.fragment.getActivity(), "information_flow_bannerclick");
        } else {
            adapter.fragment.openDetails(item);
        }
    }
}
