package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Repeats the pages of another adapter: position p shows page p % getLoopCount(), and the count
 * leaves room for a hundred loops on each side of InfiniteViewPager's start offset.
 */
public class LoopingPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public LoopingPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Number of real pages in one loop.
     */
    public int getLoopCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        return getLoopCount() * 200;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return adapter.instantiateItem(container, position % getLoopCount());
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        adapter.destroyItem(container, position % getLoopCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
