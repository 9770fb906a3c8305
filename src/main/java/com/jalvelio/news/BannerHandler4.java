/*
 * Message handler for HomeFragment2's banner, switched on the what code. Codes 1 and 2 both move
 * the pager to bannerIndex, 3 empties the dot row, and 4 puts the banner header back on the list.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler4 extends Handler {
	final HomeFragment2 fragment;

	BannerHandler4(HomeFragment2 homeFragment2) {
		this.fragment = homeFragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// The target page is read from bannerIndex when the message is handled, not when it
			// was sent.
			case 1:
				fragment.bannerPager.setCurrentItem(this.fragment.bannerIndex);
				break;
			case 2:
				fragment.bannerPager.setCurrentItem(this.fragment.bannerIndex);
				break;
			case 3:
				if (this.fragment.dotLayout != null) {
					this.fragment.dotLayout.removeAllViews();
				}
				break;		
			case 4:
				// Adding the header to a list that already has it would add a second copy. The
				// sender only sends 4 when the list has no headers.
				this.fragment.listView.addHeaderView(this.fragment.bannerHeader);
		}
	}
}
