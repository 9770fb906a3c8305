package com.jalvelio.news;

import android.view.View;

import com.jalvelio.quicknews.activity.MainActivity;

/**
 * A tab's id is its index: the tap shows that page and selects the tab.
 */
public class TabClickListener implements View.OnClickListener {

    final MainActivity activity;

    public TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(view.getId());
        MainActivity.selectTabOf(activity, view.getId());
    }
}
