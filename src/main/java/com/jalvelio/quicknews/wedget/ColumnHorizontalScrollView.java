/*
 * A horizontal scroller for a row of columns that shows or hides a left and a right shade image
 * according to whether the content overflows and where the scroll sits. setParam must run before
 * the first scroll, because both onScrollChanged and shade_ShowOrHide call activity.isFinishing()
 * directly. On each scroll, shade_ShowOrHide runs first, then onScrollChanged applies its own
 * rules based on the scroll offset l. When all views are present, the offset-based rules run last
 * and decide the final visibility.
 */
package com.jalvelio.quicknews.wedget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 自定义HorizontalScrollView
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    // 左阴影部分
    private ImageView leftShade;
    // 右阴影部分
    private ImageView rightShade;
    // 容器
    private View contentView;
    // 更多栏目区域
    private View moreColumnsView;
    // 栏目行的布局
    private View columnLayout;
    // 初始化屏幕的宽度
    private int screenWidth = 0;
    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        shade_ShowOrHide();
        // If any view from setParam is missing, the offset-based update is skipped, but
        // shade_ShowOrHide above has already run.
        if (activity.isFinishing() || contentView == null || leftShade == null
                || rightShade == null || moreColumnsView == null || columnLayout == null) {
            return;
        }
        if (contentView.getWidth() <= screenWidth) {
            leftShade.setVisibility(View.GONE);
            rightShade.setVisibility(View.GONE);
        }

        // The right end needs exact equality: with content 1000, more-columns 80, column left 0
        // and screen 720, only l = 1000 + 80 + 0 - 720 = 360 hides the right shade.
        if (l == 0) {
            // 滚动条在最左侧
            leftShade.setVisibility(View.GONE);
            rightShade.setVisibility(View.VISIBLE);
        } else if (contentView.getWidth() - l + moreColumnsView.getWidth()
                + columnLayout.getLeft() == screenWidth) {
            // 滚动条在最右侧
            leftShade.setVisibility(View.VISIBLE);
            rightShade.setVisibility(View.GONE);
        } else {
            // 滚动条在中间
            leftShade.setVisibility(View.VISIBLE);
            rightShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * screenWidth is a pixel width, compared directly with view widths and the scroll offset.
     */
    public void setParam(Activity activity, int screenWidth,
                         View contentView, ImageView leftShade, ImageView rightShade,
                         View moreColumnsView, View columnLayout) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.contentView = contentView;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        this.moreColumnsView = moreColumnsView;
        this.columnLayout = columnLayout;
    }

    /**
     * Chooses the shades from this view's measured width and its edges within its parent, and
     * returns early while the activity is finishing or before contentView is set.
     */
    public void shade_ShowOrHide() {
        if(activity.isFinishing() || contentView == null ) {
            return ;
        }
        // Passing 0 for both specs means UNSPECIFIED with size 0, so getMeasuredWidth reports the
        // full width the content asks for.
        this.measure(0, 0);
        if (screenWidth >= this.getMeasuredWidth()) {
            // 内容未超出屏幕宽度
            leftShade.setVisibility(View.GONE);
            rightShade.setVisibility(View.GONE);
        }

        // getLeft and getRight are this view's edges in its parent, not scroll positions.
        if (this.getLeft() == 0) {
            // 滚动条在最左侧
            leftShade.setVisibility(View.GONE);
            rightShade.setVisibility(View.VISIBLE);
        } else if (this.getRight() == this.getMeasuredWidth() - screenWidth) {
            // 滚动条在最右侧
            leftShade.setVisibility(View.VISIBLE);
            rightShade.setVisibility(View.GONE);
        } else {
            // 滚动条在中间
            leftShade.setVisibility(View.VISIBLE);
            rightShade.setVisibility(View.VISIBLE);
        }
    }
}
