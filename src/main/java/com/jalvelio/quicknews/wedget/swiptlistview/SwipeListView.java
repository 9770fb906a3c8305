/*
 * ListView that acts as its own scroll listener and footer click handler. Both paths go through
 * loadMore, which the loading and hasMore flags gate, and showState keeps the footer text in step
 * with those flags.
 */
package com.jalvelio.quicknews.wedget.swiptlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * News list with a load-more footer: when the last row comes into view, or the footer is tapped,
 * the bottom listener is called once, until onBottomComplete() returns the list to idle. Swiping
 * of rows stays off: the swipe settings are only kept.
 */
public class SwipeListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private OnClickListener onBottomListener;
    private TextView footer;
    /**
     * Starts true. setHasMore(false) stops further loads until it is set true again, as Pull does
     * on refresh.
     */
    private boolean hasMore = true;
    private boolean loading = false;

    private int swipeMode;
    private int swipeActionLeft;
    private int swipeActionRight;
    private float offsetLeft;
    private float offsetRight;
    private long animationTime;
    private boolean swipeOpenOnLongPress;

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(OnClickListener listener) {
        onBottomListener = listener;
        // The footer and scroll listener are installed once, and later calls only swap the
        // listener. Setting the scroll listener here replaces any other one on this list.
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setOnClickListener(this);
            addFooterView(footer, null, false);
            setOnScrollListener(this);
        }
        showState();
    }

    public void onBottomComplete() {
        loading = false;
        showState();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        showState();
    }

    private void showState() {
        if (footer != null) {
            // The loading text takes precedence over the more or no-more text, so the footer shows
            // loading until onBottomComplete().
            footer.setText(loading ? "正在加载…" : hasMore ? "加载更多" : "没有更多了");
        }
    }

    private void loadMore() {
        // Header and footer views are excluded, so a list holding only the footer never triggers a
        // load.
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (onBottomListener != null && rows > 0 && hasMore && !loading) {
            // Set before calling out, so a scroll event during the callback cannot start a second
            // load.
            loading = true;
            showState();
            onBottomListener.onClick(footer);
        }
    }

    @Override
    public void onClick(View view) {
        loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so this fires once the footer is visible. For
        // example, 10 rows plus the footer with first 5 and 6 visible gives 11 >= 11.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    public void setSwipeActionRight(int swipeActionRight) {
        this.swipeActionRight = swipeActionRight;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }
}
