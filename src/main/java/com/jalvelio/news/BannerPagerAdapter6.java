/*
 * Feeds the home banner ViewPager from the fragment's bannerImages and bannerImageUrls. It reports
 * a very large page count and maps each pager position onto those lists modulo the image count, so
 * the same few ImageViews are reused in a loop. Each instantiation attaches a click listener
 * carrying that banner's URL.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerPagerAdapter6 extends PagerAdapter {
	final HomeFragment3 fragment;

	BannerPagerAdapter6(HomeFragment3 homeFragment3) {
		this .fragment = homeFragment3;
	}

	@Override
	public int getCount() {
		return 1073741823;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// 循环展示，不销毁view
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View bannerView = null;
		String url;
		if(position%fragment.bannerImages.size() < 0){

			bannerView = fragment.bannerImages.get(fragment.bannerImages.size()
					+ position);
			url = fragment.bannerImageUrls.get(fragment.bannerImages.size() + position);
			fragment.bannerImages.get(fragment.bannerImages.size() + position)
					.setOnClickListener(new BannerClickListener4(this,url));
		}else{
			// E.g. with three banners, pager position 7 uses the image and URL at index 7 % 3 = 1.
			bannerView = fragment.bannerImages.get(position%fragment.bannerImages.size());
			url = fragment.bannerImageUrls.get(position%fragment.bannerImages.size());
			fragment.bannerImages.get(position%fragment.bannerImages.size())
					.setOnClickListener(new BannerTapListener2(this,url));
		}

		// 向对应索引位置添加view
		ViewParent parent = bannerView.getParent();
		// A reused ImageView may still be attached from an earlier position, and ViewGroup.addView
		// throws for a child that already has a parent, so it is detached first.
		if(parent!=null){
			((ViewGroup)parent).removeView(bannerView);
		}		
		((ViewPager) container).addView(bannerView);
		return bannerView;
	}
}
