/*
 * Applies view changes on the handler's looper thread. Codes 1 and 2 move the banner pager to
 * bannerIndex, 3 removes all banner dots, and 4 re-adds the banner header; other codes are
 * ignored.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
	final HomeFragment3 fragment;

	HomeHandler(HomeFragment3 homeFragment3) {
		this.fragment = homeFragment3;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
			break;
		case 2:
			fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
			break;
		case 3:
			// 移除所有点
			if (fragment.dotLayout != null) {
				fragment.dotLayout.removeAllViews();
			}
			break;
		case 4:
			// 添加banner头
			fragment.listView.addHeaderView(fragment.bannerHead);
			break;
		default:
			break;
		}
	}

}
