/*
 * Advances the banner once per tick of the fragment's scheduled executor: unless the user is
 * dragging, it bumps bannerIndex off the UI thread and sends message 2 so that BannerHandler3
 * moves the pager to the new index.
 */
package com.jalvelio.news;

import android.os.Message;

class BannerScrollTask implements Runnable {
    final NewsFragment2 fragment;

    BannerScrollTask(NewsFragment2 newsFragment2) {
        this.fragment = newsFragment2;
    }

    @Override
    public void run() {
        if (this.fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
        synchronized (this.fragment.bannerPager) {
            Message message = Message.obtain();
            if (!this.fragment.userDragging) {
                System.out
                        .println("currentItem: " + this.fragment.bannerIndex);
                this.fragment.bannerIndex = (1 + this.fragment.bannerIndex);

                message.what = 2;
                this.fragment.uiHandler.sendMessage(message);
            }
        }
    }
}
