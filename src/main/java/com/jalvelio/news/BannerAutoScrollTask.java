package com.jalvelio.news;

import android.os.Message;

/**
 * Runs on the scheduler thread. It advances bannerIndex and asks the handler to move the pager on
 * the main thread.
 */
class BannerAutoScrollTask implements Runnable {
    BannerAutoScrollTask(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void run() {
        // bannerPager is the lock object; until the first page builds it, the tick is skipped.
        if (fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
        synchronized (fragment.bannerPager) {
            Message message = Message.obtain();
            if (!fragment.userDragging) {
                System.out.println("currentItem: " + fragment.bannerIndex);
                fragment.bannerIndex = (1 + fragment.bannerIndex);
                // Android4.0之后不能在子线程中更新UI
                message.what = 2;
                fragment.handler.sendMessage(message);
            }
        }
    }

    final NewsFragment fragment;
}
