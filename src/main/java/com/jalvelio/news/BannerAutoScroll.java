package com.jalvelio.news;

import android.os.Message;

/**
 * Runs on the scheduler thread and skips ticks while the user drags. It only bumps bannerIndex,
 * and message 2 lets the handler move the pager; the tick is skipped until bannerPager exists.
 */
class BannerAutoScroll implements Runnable {
    final MainFeedFragment fragment;

    BannerAutoScroll(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
        synchronized (fragment.bannerPager) {
            Message message = Message.obtain();
            if (!fragment.userScrolling) {
                System.out.println("currentItem: " + fragment.bannerIndex);
                fragment.bannerIndex++;
                message.what = 2;
                fragment.handler.sendMessage(message);
            }
        }
    }
}
