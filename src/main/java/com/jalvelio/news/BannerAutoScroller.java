package com.jalvelio.news;

import android.os.Message;

class BannerAutoScroller implements Runnable {
    final NewsListFragment2 fragment;

    BannerAutoScroller(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the scheduler thread. It only advances bannerIndex and posts code 2, so the pager
     * moves on the handler's thread. Skipped until bannerPager is set, and while dragging.
     */
    public void run() {
        if (this.fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
        synchronized(this.fragment.bannerPager) {
            Message message = Message.obtain();
            if (!this.fragment.scrolling) {
                System.out.println("currentItem: " + this.fragment.bannerIndex);
                ++this.fragment.bannerIndex;
                message.what = 2;
                this.fragment.handler.sendMessage(message);
            }

        }
    }
}
