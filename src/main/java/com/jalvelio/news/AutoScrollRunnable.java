/*
 * Advances the banner by one page per run: unless the user is dragging, it bumps the fragment's
 * bannerPosition and sends message 2 to the fragment's bannerHandler.
 */
package com.jalvelio.news;

import android.os.Message;

/**
 * 图片自动滚动的任务
 */
class AutoScrollRunnable implements Runnable
{
    final NewsListFragment3 fragment;

    AutoScrollRunnable(final NewsListFragment3 newsListFragment3)
    {
        fragment = newsListFragment3;
    }

    @Override
    public void run()
    {
        if (fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
        // Holds the pager's monitor while it reads the drag flag and bumps the position.
        synchronized (fragment.bannerPager)
        {
            Message message = Message.obtain();
            if (!fragment.userDragging) {
                System.out.println("currentItem: " + fragment.bannerPosition);
                fragment.bannerPosition = fragment.bannerPosition + 1;
                message.what = 2;
                fragment.bannerHandler.sendMessage(message);
            }
            return;
        }
    }
}
