/*
 * Message handler for the news list's banner header, bound to the looper of the thread that
 * constructs it. Depending on the message code, it moves the pager to the fragment's current
 * banner position, clears the dot row, or re-adds the list header.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler7 extends Handler {

    final NewsListFragment3 fragment;

    BannerHandler7(NewsListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.bannerPager
                        .setCurrentItem(fragment.bannerPosition);
                break;
            case 2:
                fragment.bannerPager
                        .setCurrentItem(fragment.bannerPosition);
                break;
            case 3:
                // dotLayout stays null until the banner dots have been built.
                if (fragment.dotLayout != null) {
                    fragment.dotLayout.removeAllViews();
                }
                break;
            case 4:
                fragment.listView.addHeaderView(fragment.headerView);
                break;
            default:
                break;
        }
    }

}
