/*
 * Applies banner changes that arrive as message codes: 1 and 2 move the pager to currentBanner, 3
 * empties the dot row, and 4 adds the banner header back to the list.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler5 extends Handler {
	final LvYouFragment fragment;

	BannerHandler5(LvYouFragment fragment) {
		// The no-argument constructor binds to the looper of the thread that builds the fragment.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 收到消息，执行滚动
			fragment.bannerPager.setCurrentItem(fragment.currentBanner);
			break;

		case 2:
			// 收到消息，执行滚动
			fragment.bannerPager.setCurrentItem(fragment.currentBanner);
			break;
		case 3:
			if (fragment.dotLayout != null) {
				fragment.dotLayout.removeAllViews();
			}
			break;
		case 4:
			fragment.listView.addHeaderView(fragment.bannerHeader);
			break;

		default:
			break;
		}
	}
}
