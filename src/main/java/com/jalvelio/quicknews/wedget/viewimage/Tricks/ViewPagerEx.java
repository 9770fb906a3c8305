/*
 * ViewPager subclass that adds nothing: both constructors pass straight to ViewPager, so it fits
 * wherever a ViewPager does.
 */
package com.jalvelio.quicknews.wedget.viewimage.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Base pager of InfiniteViewPager.
 */
public class ViewPagerEx extends ViewPager
{

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
