/*
 * Feeds the banner ViewPager an effectively endless run of pages that cycle through the fragment's
 * banner images, reusing one ImageView per image and giving it a click listener for the matching
 * URL.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerPagerAdapter3 extends PagerAdapter {
    final NewsFragment2 fragment;

    BannerPagerAdapter3(NewsFragment2 newsFragment2) {
        fragment = newsFragment2;
    }

    @Override
    public int getCount() {
        // -1 >>> 2 is 1073741823, so paging forward effectively never ends.
        return -1 >>> 2;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View imageView;
        // The remainder is negative only for a negative position; adding the size maps it back
        // into range.
        if (position % fragment.bannerImages.size() < 0) {
            imageView = fragment.bannerImages.get(position + fragment.bannerImages.size());
            final String url = fragment.bannerUrls.get(position + fragment.bannerImages.size());
            fragment.bannerImages.get(position + fragment.bannerImages.size()).setOnClickListener(new BannerItemClickListener(this, url));
        } else {

            imageView = fragment.bannerImages.get(position % fragment.bannerImages.size());
            final String url = fragment.bannerUrls.get(position % fragment.bannerImages.size());
            fragment.bannerImages.get(position % fragment.bannerImages.size()).setOnClickListener(new BannerImageClickListener(this, url));
        }
        // Each ImageView serves every position with the same remainder, and a view can have only
        // one parent, so it is detached before being added again.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(imageView);
        }
        ((ViewPager) container).addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }
}
