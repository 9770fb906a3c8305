/*
 * Applies banner and list changes on its looper's thread. Messages 1 and 2 scroll bannerPager to
 * bannerIndex, 3 empties the dot row, 4 puts the banner header back on the list, and any other
 * code is ignored.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class MainFeedHandler extends Handler {
    final MainFeedFragment fragment;

    MainFeedHandler(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
                break;
            case 2:
                fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
                break;
            case 3:
                if (fragment.dotLayout != null)
                    fragment.dotLayout.removeAllViews();
                break;
            case 4:
                fragment.listView.addHeaderView(fragment.bannerHeader);
                break;
            default:
                break;
        }
    }
}
