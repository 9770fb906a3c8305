/*
 * Periodic tick for HomeFragment3's banner. While the user is not dragging (paused false), it
 * raises bannerIndex by one and sends message code 2 to the fragment's handler. When no banner
 * pager exists yet, it does nothing.
 */
package com.jalvelio.news;

import android.os.Message;

class BannerAutoScrollTask2 implements Runnable {
	
	final HomeFragment3 fragment;
	
	BannerAutoScrollTask2(HomeFragment3 homeFragment3)
	{
		this.fragment = homeFragment3;
	}

	@Override
	public void run()
	{
			if (this.fragment.bannerPager == null) return; // no banner yet: a throw would cancel every later tick
			// Holding the pager's monitor makes the read and increment of bannerIndex atomic with
			// respect to any other code synchronized on the same pager.
			synchronized (this.fragment.bannerPager) {
				Message message = Message.obtain();
				
				if (!fragment.paused) {
					System.out.println("currentItem: " + fragment.bannerIndex);
					fragment.bannerIndex =  fragment.bannerIndex + 1;
					message.what = 2;
					this.fragment.handler.sendMessage(message);
				}
			}
	}
}
