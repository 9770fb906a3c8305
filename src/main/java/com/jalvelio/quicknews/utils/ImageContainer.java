/*
 * A GridView that measures as tall as all its rows by swapping the parent's height spec for a huge
 * AT_MOST one, while passing the width spec through unchanged.
 */
package com.jalvelio.quicknews.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ImageContainer extends GridView {

    public ImageContainer(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public ImageContainer(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ImageContainer(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 keeps the size clear of the two mode bits of the spec.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
