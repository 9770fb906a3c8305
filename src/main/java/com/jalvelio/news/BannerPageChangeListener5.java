/*
 * Keeps the dots, the title and the auto-scroll pause in step with the banner pager. A selected
 * page becomes currentBanner and highlights its dot and title. A drag pauses auto-scroll until the
 * pager is idle again.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener5 implements ViewPager.OnPageChangeListener {
	//配置页面监听
	final LvYouFragment fragment;

	BannerPageChangeListener5(LvYouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onPageSelected(int position) {
		fragment.currentBanner = position;
		// Pager positions grow without wrapping, so the index is taken modulo the image count:
		// position 7 with 3 images shows dot and title 1.
		updateIndicator(fragment.currentBanner % fragment.bannerImages.size());
	}

	private void updateIndicator(int position) {
		for (int i = 0; i < fragment.dotViews.size(); i++) {
			fragment.dotViews.get(i).setBackgroundResource(pack.mybluedc.R.drawable.dot_normal);
		}
		fragment.dotViews.get(position).setBackgroundResource(pack.mybluedc.R.drawable.dot_focused);
		String textTitle = fragment.bannerItems.get(position).getTitle();
		if (textTitle.length() > 20) {
			textTitle = textTitle.substring(0, 20);
		}
		// 当滑动到指定页面时更换banner推广内容
		if (fragment.bannerItems.get(position).getType() == 1) {
			fragment.titleView.setText("推广：" + textTitle);
		} else {
			fragment.titleView.setText(textTitle);
		}
	}

	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
    public void onPageScrollStateChanged(int state) {
		
		// The settling state leaves the flag as it is.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.userScrolling = false;
		}

		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.userScrolling = true;
		}

	}
}
