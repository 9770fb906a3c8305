/*
 * Supplies HomeFragment2's banner pages from bannerImageViews. It reports a count far above the
 * image count and maps each position back to an image by modulo. Each instantiation attaches a new
 * click listener carrying the matching bannerImageUrls entry, detaches the view from any earlier
 * parent, and adds it to the pager. destroyItem removes nothing, so views stay attached until they
 * are reused.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerPagerAdapter4 extends PagerAdapter {
	final HomeFragment2 fragment;

	BannerPagerAdapter4(HomeFragment2 homeFragment2) {
		this.fragment = homeFragment2;
	}

	@Override
	public int getCount() {
		// This fixed count lets the pager keep moving forward; positions are mapped back to images
		// by modulo.
		return 1073741823;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View imageView;
		if (position % fragment.bannerImageViews.size() < 0) {
			imageView = fragment.bannerImageViews.get(
					position + this.fragment.bannerImageViews.size()) ;
			String imageUrl = this.fragment.bannerImageUrls.get(
					position + this.fragment.bannerImageViews.size() );
			fragment.bannerImageViews.get(
					position + this.fragment.bannerImageViews.size() ).setOnClickListener(
					new SecondaryBannerClickListener(this,imageUrl));
		} else {
			// For example, position 5 with 3 image views uses index 2 for the view and for its
			// URL. This needs bannerImageUrls to line up with bannerImageViews index by index.
			imageView = fragment.bannerImageViews.get(
					position % this.fragment.bannerImageViews.size());
			String imageUrl = this.fragment.bannerImageUrls.get(
					position % this.fragment.bannerImageViews.size());
			fragment.bannerImageViews.get(
					position % this.fragment.bannerImageViews.size()).setOnClickListener(
					new SecondaryBannerTapListener(this, imageUrl));
		}
		
		// A reused view can still be attached from an earlier position, and adding a view that
		// already has a parent throws, so it is removed first.
		ViewParent parent = imageView.getParent();
		if (parent != null){
				ViewGroup parentGroup = (ViewGroup) parent;
				parentGroup.removeView(imageView);
		}
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}
}
