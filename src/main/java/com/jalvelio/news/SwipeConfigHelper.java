/*
 * Lazily created single instance that applies AppState's swipe settings to a SwipeListView. It
 * sets swipe mode 0, the left and right actions, the offsets, the animation time and long-press
 * opening.
 */
package com.jalvelio.news;

import android.content.Context;

import com.jalvelio.quicknews.wedget.swiptlistview.SwipeListView;

/**
 * 滑动配置辅助类
 */
public class SwipeConfigHelper
{
    private static SwipeConfigHelper swipeConfigHelper;

    public static SwipeConfigHelper getInstance()
    {
        if (swipeConfigHelper == null)
        {
            swipeConfigHelper = new SwipeConfigHelper();
        }
        return swipeConfigHelper;
    }

    public void applySwipeConfig(final SwipeListView listView, Context context)
    {
    	AppState appState = AppState.getInstance();
        listView.setSwipeMode(0);  
        listView.setSwipeActionLeft(appState.getSwipeActionLeft());
        listView.setSwipeActionRight(appState.getSwipeActionRight());
        // Offsets are taken as dp and converted to pixels with the given context's density each
        // time the config is applied.
        listView.setOffsetLeft(DimenUtil.dpToPx(context,appState.getOffsetLeft()));  
        listView.setOffsetRight(DimenUtil.dpToPx(context,appState.getOffsetRight()));
        listView.setAnimationTime(appState.getAnimationTime());// 设置动画时间
        listView.setSwipeOpenOnLongPress(appState.isOpenOnLongPress());// 设置长按
    }
}
