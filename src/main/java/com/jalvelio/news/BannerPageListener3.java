/*
 * Keeps the fragment's banner state in step with the pager. The selected position becomes
 * bannerIndex, the matching dot is highlighted and its title is shown, and a drag flag pauses
 * auto-scroll.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;

import pack.mybluedc.R;

class BannerPageListener3 implements ViewPager.OnPageChangeListener {
    final NewsListFragment2 fragment;

    BannerPageListener3(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onPageSelected(int position) {
        this.fragment.bannerIndex = position;
        // Example with 3 images: selecting page 7 highlights dot 1.
        this.updateDots(this.fragment.bannerIndex % this.fragment.bannerImages.size());
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.fragment.scrolling = false;
        }

        // Only the idle and dragging states change the flag; settling leaves it as it was.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.fragment.scrolling = true;
        }

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private void updateDots(int index) {
        for(int i = 0; i < this.fragment.dotViews.size(); ++i) {
            this.fragment.dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
        }

        this.fragment.dotViews.get(index).setBackgroundResource(R.drawable.dot_focused);
        String title = this.fragment.bannerItems.get(index).getTitle();
        // Caps the title at 20 characters. Type 1 entries, which come from loadCachedBanner, get a
        // prefix.
        if (title.length() > 20) {
            title = title.substring(0, 20);
        }

        if(this.fragment.bannerItems.get(index).getType() == 1) {
            this.fragment.bannerTitle.setText("推广：" + title);
        } else {
            this.fragment.bannerTitle.setText(title);
        }

    }
}
