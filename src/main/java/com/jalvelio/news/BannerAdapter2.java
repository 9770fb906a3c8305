/*
 * Feeds MainFeedFragment's banner ViewPager from the fragment's shared lists. Each pager position
 * maps onto one of the few banner ImageViews, which are reused and moved between parents as pages
 * are built. Each view gets a click listener that carries the image URL at the same index.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerAdapter2 extends PagerAdapter {
    final MainFeedFragment fragment;

    BannerAdapter2(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    // Large count so the banner can be swiped practically without end
    @Override
    public int getCount() {
        return 1073741823;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its
        // object only by identity.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view;
        // Positions wrap onto the view list: with 3 banner views, position 7 gives index 1. The
        // list must not be empty, and the URL list must line up with it index for index.
        if (position % fragment.bannerImageViews.size() >= 0) {
            view = fragment.bannerImageViews.get(position
                    % fragment.bannerImageViews.size());
            String imageUrl = fragment.bannerImageUrls.get(position
                    % fragment.bannerImageViews.size());
            fragment.bannerImageViews.get(position
                    % fragment.bannerImageViews.size()).setOnClickListener(
                    new BannerTapListener(this, imageUrl));
        } else {
            view = fragment.bannerImageViews.get(fragment.bannerImageViews
                    .size() + position);
            String imageUrl = fragment.bannerImageUrls
                    .get(fragment.bannerImageViews.size() + position);
            fragment.bannerImageViews.get(fragment.bannerImageViews.size()
                    + position).setOnClickListener(
                    new BannerClickListener2(this, imageUrl));
        }
        // A reused view may still sit in its old parent, and a View can have only one parent, so
        // it is detached before being added.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        ((ViewPager) container).addView(view);
        return view;
    }
}
