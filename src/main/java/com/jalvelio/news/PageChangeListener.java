/*
 * ViewPager listener that reacts only to the final selection and ignores scroll progress and state
 * changes.
 */
package com.jalvelio.news;

import android.support.v4.view.ViewPager;

import com.jalvelio.quicknews.activity.MainActivity;

/**
 * Selects the tab of the page the pager settles on.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is passed straight through, so page positions must match tab indices one
        // to one.
        MainActivity.selectTabOf(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
