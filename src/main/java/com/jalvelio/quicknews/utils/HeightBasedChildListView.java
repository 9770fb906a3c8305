/*
 * A ListView that replaces its parent's height limit with a very large AT_MOST bound, so it
 * measures tall enough to show every row instead of scrolling them itself.
 */
package com.jalvelio.quicknews.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class HeightBasedChildListView extends ListView {

    public HeightBasedChildListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public HeightBasedChildListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HeightBasedChildListView(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
