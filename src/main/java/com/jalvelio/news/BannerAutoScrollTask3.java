package com.jalvelio.news;

import android.os.Message;

   class BannerAutoScrollTask3 implements Runnable {
	final HomeFragment banner;

    BannerAutoScrollTask3(HomeFragment banner) {
    	this.banner=banner;
    }

	public void run() {
		// Under the pager lock, bannerIndex is advanced and a message with what = 2 is sent to
		// bannerHandler. Nothing happens while dragging.
		if (banner.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
		synchronized (banner.bannerPager) {
			Message msg = Message.obtain();
			// No auto-advance while the user is dragging the banner
			if (banner.userScrolling) {
				return;
			}
			System.out.println("currentItem: " + banner.bannerIndex);
			banner.bannerIndex++;
			msg.what = 2;
			banner.bannerHandler.sendMessage(msg);
			return;
		}
	}
}
