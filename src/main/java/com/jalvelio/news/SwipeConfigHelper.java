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

    public void applySwipeConfig(final SwipeListView v, Context ctx)
    {
    	AppState appState = AppState.getInstance();
        v.setSwipeMode(0);  
        v.setSwipeActionLeft(appState.getCount());
        v.setSwipeActionRight(appState.getIndex());
        v.setOffsetLeft(DimenUtil.dpToPx(ctx,appState.getOffsetX()));  
        v.setOffsetRight(DimenUtil.dpToPx(ctx,appState.getOffsetY()));
        v.setAnimationTime(appState.getLastTime());// 设置动画时间
        v.setSwipeOpenOnLongPress(appState.isFlag());// 设置长按
    }
}
