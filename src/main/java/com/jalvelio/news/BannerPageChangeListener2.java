/*
 * Keeps the banner indicator in step with the pager. Each selected page index is stored as
 * bannerIndex and reduced modulo the image count to pick the focused dot and title. The drag state
 * is mirrored in userDragging so the auto-scroll task holds off while the user swipes.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import pack.mybluedc.R;

class BannerPageChangeListener2 implements ViewPager.OnPageChangeListener {
    BannerPageChangeListener2(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerIndex = position;
        // For example, with 3 images page 7 selects dot 1.
        int modChange = fragment.bannerIndex % fragment.bannerImages.size();
        updateDots(modChange);// 修改dot
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.userDragging = false;
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.userDragging = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every dot is reset before one is focused, so only one shows as focused. Titles are cut to 20
     * characters, and type 1 entries (the cached banners from addCachedBanners) get the
     * promotional prefix.
     */
    private void updateDots(int position) {
        for (int i = 0; i < fragment.dots.size(); i++) {
            View dotView = fragment.dots.get(i);
            dotView.setBackgroundResource(R.drawable.dot_normal);
        }
        View dotView = fragment.dots.get(position);
        dotView.setBackgroundResource(R.drawable.dot_focused);
        String title = fragment.bannerItems.get(position).getTitle();
        if (title.length() > 20) {
            title = title.substring(0, 20);
        }

        if (fragment.bannerItems.get(position).getType() == 1) {
            fragment.bannerTitleView.setText("推广：" + title);
        } else {
            fragment.bannerTitleView.setText(title);
        }
    }

    final NewsFragment fragment;

}
