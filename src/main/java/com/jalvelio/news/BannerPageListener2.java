/*
 * Keeps the fragment in step with the banner pager: each selected position becomes bannerIndex,
 * its dot is focused and its title shown, and the drag state is tracked in userDragging so that
 * BannerScrollTask skips ticks while the user moves the pager.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;

import pack.mybluedc.R;

class BannerPageListener2 implements ViewPager.OnPageChangeListener {
    final NewsFragment2 fragment;

    BannerPageListener2(NewsFragment2 newsFragment2) {
        fragment = newsFragment2;
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.bannerIndex = position;
        // Positions grow without bound, so the remainder picks the page; with 3 images, position 7
        // highlights index 1.
        highlightDot(this.fragment.bannerIndex % this.fragment.bannerImages.size());
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling after a drag changes neither flag, so auto-scroll resumes only once the pager
        // is idle.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.fragment.userDragging = false;
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.fragment.userDragging = true;
        }
    }

    /**
     * index must be valid in both dotViews and bannerItems. The title follows the same
     * 20-character and prefix rule as setupBannerDots.
     */
    private void highlightDot(int index) {
        // Every dot is reset first so that only one stays focused.
        for (int i = 0; i < this.fragment.dotViews.size(); i++) {
            this.fragment.dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
        }
        this.fragment.dotViews.get(index).setBackgroundResource(R.drawable.dot_focused);

        String title = this.fragment.bannerItems.get(index).getTitle();
        if (title.length() > 20)
            title = title.substring(0, 20);
        if (this.fragment.bannerItems.get(index).getType() == 1) {
            this.fragment.bannerTitle.setText("推广：" + title);
        } else {
            this.fragment.bannerTitle.setText(title);
        }
    }
}
