/*
 * Supplies pages for the banner ViewPager by reusing the fragment's bannerImages list. Each
 * position maps by remainder onto one image view. A click on that view looks up the matching
 * bannerUrls entry in newsMap to open the story. The reported count is fixed and does not depend
 * on the number of images, so the pager can keep moving forward while the same views cycle.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.umeng.analytics.MobclickAgent;

/**
 * 图片轮播的adapter
 */
class BannerAdapter extends PagerAdapter {
    final NewsListFragment3 fragment;

    BannerAdapter(final NewsListFragment3 newsListFragment3) {
        fragment = newsListFragment3;
    }

    @Override
    public int getCount() {
        // Fixed and independent of bannerImages.size(); instantiateItem brings any position back
        // into range.
        return 0x3fffffff;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View view, int pos) {
        View pageView;
        // In Java a negative position gives a negative remainder, so this branch adds the size
        // instead; for example, size 4 and position -3 use index 1.
        if (pos % fragment.bannerImages.size() < 0) {
            pageView = fragment.bannerImages.get(pos + fragment.bannerImages.size());
            final String key = fragment.bannerUrls.get(pos + fragment.bannerImages.size());
            fragment.bannerImages.get(pos + fragment.bannerImages.size()).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NewsItem newsItem = fragment.newsMap.get(key);
                    // A story missing from newsMap only logs an analytics click event; a story
                    // that is found opens the detail view.
                    if (newsItem == null) {
                        MobclickAgent.onEvent(fragment.getActivity(), "information_flow_bannerclick");
                    }else {
                        fragment.openNewsDetail(newsItem);

                    }
                }
            });

        } else {
            pageView = fragment.bannerImages.get(pos % fragment.bannerImages.size());
            final String key = fragment.bannerUrls.get(pos % fragment.bannerImages.size());
            fragment.bannerImages.get(pos % fragment.bannerImages.size()).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NewsItem newsItem = fragment.newsMap.get(key);
                    if (newsItem == null) {
                        MobclickAgent.onEvent(fragment.getActivity(), "information_flow_bannerclick");
                    }else {
                        fragment.openNewsDetail(newsItem);
                    }
                }
            });
        }

        // Since destroyItem leaves views attached, a reused image may still sit in the pager; it
        // is detached first because addView throws for a child that already has a parent.
        ViewParent parent = pageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(pageView);
        }
        ((ViewPager) view).addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
