/*
 * Feeds the banner ViewPager from LvYouFragment's bannerImages, cycling through them so the user
 * can keep swiping forward. Each image that is shown gets a click listener keyed by its URL.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerPagerAdapter5 extends PagerAdapter {
	final LvYouFragment fragment;

	BannerPagerAdapter5(LvYouFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A very large count lets positions keep growing while instantiateItem wraps them onto the
		// few real images.
		return 1073741823;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View child = null;
		String url = null;

		if (position % fragment.bannerImages.size() < 0) {
			child = fragment.bannerImages.get(fragment.bannerImages.size() + position);
			url = fragment.bannerUrls.get(fragment.bannerImages.size() + position);
			fragment.bannerImages.get(fragment.bannerImages.size() + position)
					.setOnClickListener(

							new NegativeBannerClickListener2(this, url));
		} else {
			child = fragment.bannerImages.get(position % fragment.bannerImages.size());
			url = fragment.bannerUrls.get(position % fragment.bannerImages.size());
			// 添加点击监听
			fragment.bannerImages.get(position % fragment.bannerImages.size())
					.setOnClickListener(new BannerClickListener6(this,
                            url));
		}

		// One ImageView serves every position with the same remainder, and destroyItem leaves
		// views attached. A view may therefore still sit in a parent, so it is detached before
		// being added again.
		ViewParent parent = child.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(child);
		}
		((ViewPager) container).addView(child);

		// 一定要把广告View返回出去，否则会空白一片。
		return child;

	}
}
