/*
 * Keeps the home banner's shared state in step with the ViewPager. Drag state sets
 * fragment.userScrolling, which BannerAutoScrollTask3 checks so it skips ticks while the user
 * drags. Page selection stores the raw position in bannerIndex and refreshes the dots and caption
 * for that position modulo the image count.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;

import pack.mybluedc.R;

   class BannerPageChangeListener4 implements
		ViewPager.OnPageChangeListener {
	final HomeFragment fragment;

    BannerPageChangeListener4(HomeFragment homeFragment) {
    	this.fragment=homeFragment;
    }

	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			fragment.userScrolling = false;
		}
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			fragment.userScrolling = true;
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		this.fragment.bannerIndex = position;

		// Positions can run past the image count: with 5 images, position 12 gives index 2.
		// bannerImages must not be empty, since int modulo by zero throws, and the index must also
		// be valid in dotViews and bannerItems.
		updateIndicator(fragment.bannerIndex % fragment.bannerImages.size());
	}

	private void updateIndicator(int index) {
		for (int i = 0; i < fragment.dotViews.size(); i++) {
			fragment.dotViews.get(i)
					.setBackgroundResource(R.drawable.dot_normal);
		}
		fragment.dotViews.get(index)
				.setBackgroundResource(R.drawable.dot_focused);
		
		String title=fragment.bannerItems.get(index).getTitle();
		// Captions longer than 20 characters are cut to their first 20; an item of type 1 also
		// gets the promotion prefix.
		if(title.length()>20){
			title=title.substring(0,20);
		}
		if(fragment.bannerItems.get(index).getType()==1){
			fragment.bannerTitle.setText("推广："+title);
			
		}
		else{
			fragment.bannerTitle.setText(title);
		}
	}
}
