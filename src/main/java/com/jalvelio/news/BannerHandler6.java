/*
 * Applies banner and header changes on the handler's looper for callers on other threads. Codes 1
 * and 2 move the pager to bannerIndex, code 3 empties the dot row, and code 4 re-adds the banner
 * header to the list.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler6 extends Handler {
    final NewsListFragment2 fragment;

    BannerHandler6(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.fragment.bannerPager.setCurrentItem(this.fragment.bannerIndex);//banner
                break;
            case 2:
                this.fragment.bannerPager.setCurrentItem(this.fragment.bannerIndex);
                break;
            case 3:
                // The dot row is null until the first banner is built.
                if (this.fragment.dotLayout != null) {
                    this.fragment.dotLayout.removeAllViews();//点
                }
                break;
            case 4:
                this.fragment.listView.addHeaderView(this.fragment.bannerHeader);
        }

    }
}
