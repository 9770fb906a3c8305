package com.jalvelio.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import pack.mybluedc.R;

   class BannerPageChangeListener4 implements
		ViewPager.OnPageChangeListener {
	final HomeFragment bannerView;

    BannerPageChangeListener4(HomeFragment bannerView) {
    	this.bannerView=bannerView;
    }

	public void onPageScrollStateChanged(int state) {
		// State 0 is idle and 1 is dragging. Settling, state 2, leaves the flag unchanged.
		if (state == 0) {
			bannerView.userScrolling = false;
		}
		if (state == 1) {
			bannerView.userScrolling = true;
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		this.bannerView.bannerIndex = position;

		// The position can exceed the image count, so the modulo maps it back. For example,
		// position 7 with 5 images gives dot 2.
		updateIndicator(bannerView.bannerIndex % bannerView.bannerImages.size());
	}

	private void updateIndicator(int index) {
		for (int i = 0; i < bannerView.dotViews.size(); i++) {
			((View) bannerView.dotViews.get(i))
					.setBackgroundResource(R.drawable.dot_normal);
		}
		((View) bannerView.dotViews.get(index))
				.setBackgroundResource(R.drawable.dot_focused);
		
		String title=bannerView.bannerItems.get(index).getTitle();
		// Titles longer than 20 characters are cut to 20. Type 1 items also get a prefix.
		if(title.length()>20){
			title=title.substring(0,20);
		}
		if(bannerView.bannerItems.get(index).getType()==1){
			bannerView.bannerTitle.setText("推广："+title);
			
		}
		else{
			bannerView.bannerTitle.setText(title);
		}
	}
}
