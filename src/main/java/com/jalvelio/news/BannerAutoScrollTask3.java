package com.jalvelio.news;

import android.os.Message;

   class BannerAutoScrollTask3 implements Runnable {
	final HomeFragment fragment;

    BannerAutoScrollTask3(HomeFragment homeFragment) {
    	this.fragment=homeFragment;
    }

	public void run() {
		// Under the pager lock, bannerIndex is advanced and a message with what = 2 is sent to
		// bannerHandler. Nothing happens while dragging.
		if (fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
		synchronized (fragment.bannerPager) {
			Message msg = Message.obtain();
			// No auto-advance while the user is dragging the banner
			if (fragment.userScrolling) {
				return;
			}
			System.out.println("currentItem: " + fragment.bannerIndex);
			fragment.bannerIndex++;
			msg.what = 2;
			fragment.bannerHandler.sendMessage(msg);
			return;
		}
	}
}
