/*
 * Applies banner and list changes on the handler's looper thread for messages sent from other
 * threads: what 3 empties the dot layout, 4 adds the banner header back to the list, and 1 and 2
 * both move the pager to bannerIndex.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    BannerHandler(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // dotLayout stays null until buildDots has run once.
                if (fragment.dotLayout != null) {
                    fragment.dotLayout.removeAllViews();
                }
                break;
            case 4:
                fragment.listView.addHeaderView(fragment.bannerHeaderView);
                break;
            case 1:
                fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
                break;
            case 2:
                fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
                break;
        }
    }

    final NewsFragment fragment;
}
