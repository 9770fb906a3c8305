/*
 * Keeps the feed banner's state in step with the pager. A drag sets userScrolling so
 * BannerAutoScroll skips its ticks, and idle clears it. A selected page updates bannerIndex, the
 * dots and the title.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import pack.mybluedc.R;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final MainFeedFragment fragment;

    BannerPageListener(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling leaves the flag as it was; only idle and dragging change it.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.userScrolling = false;
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.userScrolling = true;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Storing the position lets auto-scroll continue from the page the user swiped to.
        fragment.bannerIndex = position;
        updateDots(fragment.bannerIndex % fragment.bannerImageViews.size());
    }

    private void updateDots(int selected) {
        for (int i = 0; i < fragment.dotViews.size(); i++) {
            View dotView = fragment.dotViews.get(i);
            dotView.setBackgroundResource(R.drawable.dot_normal);
        }
        // selected must be a valid index into both dotViews and bannerItems.
        View selectedView = fragment.dotViews.get(selected);
        selectedView.setBackgroundResource(R.drawable.dot_focused);
        String currentbannerTitle = fragment.bannerItems.get(selected)
                .getTitle();
        // Titles longer than 20 characters keep their first 20, and type 1 items, which
        // addCachedBanners creates, get a fixed prefix.
        if (currentbannerTitle.length() > 20) {
            currentbannerTitle = (String) currentbannerTitle
                    .subSequence(0, 20);
        }
        if (fragment.bannerItems.get(selected).getType() == 1) {
            fragment.bannerTitle.setText("推广：" + currentbannerTitle);
        } else {
            fragment.bannerTitle.setText(currentbannerTitle);
        }
    }
}
