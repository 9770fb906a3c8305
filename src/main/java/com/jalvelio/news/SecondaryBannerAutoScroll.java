/*
 * Scheduler tick for HomeFragment2's banner: unless isPaused is set, it advances bannerIndex and
 * sends message 2 to bannerHandler, which moves the pager.
 */
package com.jalvelio.news;

import android.os.Message;

class SecondaryBannerAutoScroll implements Runnable {
    final HomeFragment2 fragment;

    SecondaryBannerAutoScroll(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
        synchronized (fragment.bannerPager) {
            Message message = Message.obtain();
            if (!fragment.isPaused) {
                System.out.println("currentItem: " + fragment.bannerIndex);
                fragment.bannerIndex++;
                message.what = 2;
                fragment.bannerHandler.sendMessage(message);
            }
        }
    }
}
