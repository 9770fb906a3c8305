/*
 * Applies banner changes that other threads request by message code: codes 1 and 2 move the pager
 * to the fragment's bannerIndex, 3 empties the dot row, and 4 puts the banner header back on the
 * list.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler3 extends Handler {
    final NewsFragment2 fragment;

    BannerHandler3(NewsFragment2 newsFragment2) {
        this.fragment = newsFragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	this.fragment.bannerPager.setCurrentItem(this.fragment.bannerIndex);
                return;
            case 2:
            	this.fragment.bannerPager.setCurrentItem(this.fragment.bannerIndex);
                return;
            case 3:
                // Before setupBannerDots has run, dotLayout is still null.
                if (this.fragment.dotLayout != null) {
                	this.fragment.dotLayout.removeAllViews();
                }
                return;
            case 4:
                this.fragment.listView.addHeaderView(this.fragment.bannerHeader);
        }
    }
}
