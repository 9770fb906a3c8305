/*
 * Pager that, when the adapter is a LoopingPagerAdapter, reduces each requested item by the page
 * count and then shifts it by 100 times the adapter's loop count. Setting an adapter jumps to item
 * 0 after that shift. nextItem steps one page forward from the current item without the shift.
 */
package com.jalvelio.quicknews.wedget.viewimage.Tricks;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.jalvelio.news.LoopingPagerAdapter;

public class InfiniteViewPager extends ViewPagerEx
{

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int item) {
        // With no adapter or no pages the item goes to the parent as it is. Example: count 5, loop
        // count 2, item 7 gives 200 + 7 % 5 = 202.
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            item = getLoopOffset() + (item % getAdapter().getCount());
        }
        super.setCurrentItem(item);
    }

    public void nextItem(){
        super.setCurrentItem(getCurrentItem()+1);
    }

    private int getLoopOffset() {
        if (getAdapter() instanceof LoopingPagerAdapter) {
            LoopingPagerAdapter adapter = (LoopingPagerAdapter) getAdapter();
            return adapter.getLoopCount() * 100;
        }

        // Other adapters get no offset, so setCurrentItem keeps only the item modulo the count.
        return 0;
    }
}
