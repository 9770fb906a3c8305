/*
 * Vertical LinearLayout whose child 0 is the header it adds itself and whose child 1 is the
 * wrapped list. The states IDLE, PULLING and REFRESHING move through onInterceptTouchEvent,
 * onTouchEvent and finishRefreshing, and state is written only from touch handling and the posted
 * reset, both on the UI thread.
 */
package com.jalvelio.quicknews.wedget.swiptlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvelio.news.RefreshCallback;

/**
 * Pull-to-refresh wrapper of a list. Pulling down past the threshold while the list is at its top
 * shows the refreshing header and runs the callback on a new thread; finishRefreshing(), called
 * from that thread, returns to idle on the UI thread.
 */
public class Pull extends LinearLayout {

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;

    private final TextView header;
    private final int touchSlop;
    private final int threshold;
    private RefreshCallback callback;
    private int listId;
    private int state = IDLE;
    private float downY;

    public Pull(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(View.GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 60 dp in pixels. Because the pull distance is halved, the finger must travel
        // over 120 dp: at density 2 the threshold is 120 px, so the finger must move more than 240
        // px.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(RefreshCallback callback, int id) {
        this.callback = callback;
        this.listId = id;
    }

    public void finishRefreshing() {
        // Posting runs the reset on the UI thread, so the refresh thread may call this directly.
        post(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                header.setVisibility(View.GONE);
            }
        });
    }

    private boolean listAtTop() {
        View list = getChildAt(1);
        // Without an AbsListView at index 1 the wrapper counts as being at its top, so any
        // downward drag can start a pull.
        if (!(list instanceof AbsListView)) {
            return true;
        }
        AbsListView listView = (AbsListView) list;
        // An empty list, or a first row whose top is at or below the list's top edge, counts as
        // being at the top.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded on every down, so later moves are measured from where this gesture began.
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && state == IDLE && callback != null
                && event.getY() - downY > touchSlop && listAtTop()) {
            // Intercepting takes the rest of the gesture away from the list. The drag must first
            // exceed the touch slop, so taps and small moves still reach the rows.
            state = PULLING;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != PULLING) {
            // While refreshing, touches are consumed so the list cannot be dragged; while idle
            // they are left unhandled.
            return state == REFRESHING;
        }
        float distance = (event.getY() - downY) / 2;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            header.setVisibility(View.VISIBLE);
            header.setText(distance > threshold ? "释放立即刷新" : "下拉可以刷新");
            // Clamped at 0, so moving above the start point collapses the header rather than
            // setting a negative height.
            header.setHeight((int) Math.max(distance, 0));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (distance > threshold) {
                state = REFRESHING;
                header.setText("正在刷新…");
                if (getChildAt(1) instanceof SwipeListView) { // the feed restarts at page 1: more pages again
                    ((SwipeListView) getChildAt(1)).setHasMore(true);
                }
                // The callback runs off the UI thread, so it must not touch views directly and
                // should end with finishRefreshing().
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRefresh();
                    }
                }).start();
            } else {
                state = IDLE;
                header.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            state = IDLE;
            header.setVisibility(View.GONE);
        }
        return true;
    }
}
