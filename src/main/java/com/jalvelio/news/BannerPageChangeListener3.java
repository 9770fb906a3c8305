/*
 * Keeps HomeFragment3's banner state in step with its ViewPager. A drag sets paused so the
 * auto-scroll tick stops advancing, and going idle clears it. Each selected page becomes
 * bannerIndex and refreshes the dots and title.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;

import pack.mybluedc.R;

class BannerPageChangeListener3 implements ViewPager.OnPageChangeListener
{
	
	final HomeFragment3 fragment;

	BannerPageChangeListener3(HomeFragment3 homeFragment3)
	{	
		this.fragment = homeFragment3;
	}

	@Override
	public void onPageScrollStateChanged(int state){
		
		if(state == ViewPager.SCROLL_STATE_IDLE)
		{
			fragment.paused = false;
		}
		if(state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			fragment.paused = true;
		}
	}     
	@Override
	public void onPageScrolled(int position, float positionOffset,  int positionOffsetPixels)
	{
	}
	@Override
	public void onPageSelected(int paramInt)
	{
		 fragment.bannerIndex = paramInt;
		 // The page position is not bounded by the image count, so it is wrapped. For example,
		 // page 7 with 3 images gives dot 1.
		 updateDots(fragment.bannerIndex % fragment.bannerImages.size());
	}
	
	/**
	 * Every dot is reset before dot i is focused. dotViews and bannerInfos need at least i+1
	 * entries. The title is cut to 20 characters and gets the promotion prefix when its type is 1.
	 */
	private void updateDots(int i) {
	
		for(int j=0;j<fragment.dotViews.size();j++)
			fragment.dotViews.get(j).setBackgroundResource(R.drawable.dot_normal);
		fragment.dotViews.get(i).setBackgroundResource(R.drawable.dot_focused);
		
		String titleStr = this.fragment.bannerInfos.get(i).getTitle();
		if (titleStr.length()>20)
			titleStr=titleStr.substring(0, 20);

		if (this.fragment.bannerInfos.get(i).getType()==1)
			this.fragment.titleView .setText("推广：" + titleStr);
		else
		this.fragment.titleView .setText(titleStr);
	}

}
