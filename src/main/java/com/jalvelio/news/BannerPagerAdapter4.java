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
		// A very large count lets the pager keep scrolling forward. Each position is mapped onto
		// the real views by taking it modulo their number.
		return 1073741823;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public Object instantiateItem(View paramView2, int paramInt) {
		View localImageView1;
		if (paramInt % fragment.bannerImageViews.size() < 0) {
			localImageView1 = fragment.bannerImageViews.get(
					paramInt + this.fragment.bannerImageViews.size()) ;
			String str1 = (String) this.fragment.bannerImageUrls.get(
					paramInt + this.fragment.bannerImageViews.size() );
			fragment.bannerImageViews.get(
					paramInt + this.fragment.bannerImageViews.size() ).setOnClickListener(
					new SecondaryBannerClickListener(this,str1));
		} else {
			localImageView1 = fragment.bannerImageViews.get(
					paramInt % this.fragment.bannerImageViews.size());
			String str2 = (String) this.fragment.bannerImageUrls.get(
					paramInt % this.fragment.bannerImageViews.size());
			fragment.bannerImageViews.get(
					paramInt % this.fragment.bannerImageViews.size()).setOnClickListener(
					new SecondaryBannerTapListener(this, str2));
		}
		
		// The same few ImageViews serve every position. A view is detached from its previous
		// parent before being added, because a View can have only one parent. destroyItem leaves
		// views attached, and this removal is what takes them off again.
		View localImageView2 = (View) localImageView1;
		ViewParent localViewParent = localImageView2.getParent();
		if (localViewParent != null){
				ViewGroup localViewGroup = (ViewGroup) localViewParent;
				localViewGroup.removeView(localImageView2);
		}
		((ViewPager) paramView2).addView(localImageView2);
		return localImageView2;
	}

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
	}
}
