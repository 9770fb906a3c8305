/*
 * Keeps HomeFragment2's banner in step with its pager. A selection stores the position in
 * bannerIndex and refreshes the dots and title. Dragging sets isPaused, so
 * SecondaryBannerAutoScroll stops advancing until the pager is idle again.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import pack.mybluedc.R;

class SecondaryBannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment2 fragment;

    SecondaryBannerPageListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerIndex = position;
        // The position wraps onto the image count: with 3 images, position 8 selects dot and title
        // 2.
        updateDots(fragment.bannerIndex % fragment.bannerImageViews.size());
    }

    private void updateDots(int selectIndex) {
        for (int i = 0; i < fragment.dotViews.size(); i++) {
            View dotView = fragment.dotViews.get(i);
            dotView.setBackgroundResource(R.drawable.dot_normal);
        }
        View selectedView = fragment.dotViews.get(selectIndex);
        selectedView.setBackgroundResource(R.drawable.dot_focused);
        String titleString = fragment.bannerItems.get(selectIndex).getTitle();
        // Titles over 20 characters are cut to 20, and type 1 items get a fixed prefix.
        if (titleString.length() > 20) {
            titleString = titleString.subSequence(0, 20) + "";
        }
        if (fragment.bannerItems.get(selectIndex).getType() == 1) {
            fragment.bannerTitle.setText("推广：" + titleString);
        } else {
            fragment.bannerTitle.setText(titleString);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling leaves isPaused as it was; only idle and dragging change it.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.isPaused = false;
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.isPaused = true;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
}
