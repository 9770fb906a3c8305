/*
 * Opens the details of the HomeFragment2 item stored under this listener's id in itemsById. When
 * no item is found, the tap is only recorded as an analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SecondaryBannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter4 adapter;
    private final String id;

    SecondaryBannerClickListener(BannerPagerAdapter4 adapter, String id) {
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
