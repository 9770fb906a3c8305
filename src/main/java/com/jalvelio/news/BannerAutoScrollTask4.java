package com.jalvelio.news;

import android.os.Message;

// banner自动轮播效果使用这个类控制
class BannerAutoScrollTask4 implements Runnable {
	final LvYouFragment fragment;

	BannerAutoScrollTask4(LvYouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void run() {
		// Runs on the scheduler thread. It only advances the counter and sends message 2, so the
		// pager moves on the handler's thread.
		if (fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
		synchronized (fragment.bannerPager) {
			Message msg = Message.obtain();
			// 如果不是用户正在拖动，则继续进行自动滚动
			if (!fragment.userScrolling) {
				System.out.println("currentItem: " + fragment.currentBanner);
				fragment.currentBanner++;

				// 千万不要在线程里面动UI控件
				// 发送2就可以执行自动滚动
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}
		}
	}
}
