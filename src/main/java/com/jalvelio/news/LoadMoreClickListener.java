/*
 * Handles the load-more click: it moves the page counters forward, takes the timestamp of the last
 * real list item and requests the next page built from it.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoadMoreClickListener implements View.OnClickListener {
    final NewsListFragment3 fragment;

    LoadMoreClickListener(final NewsListFragment3 newsListFragment3) {
        fragment = newsListFragment3;
    }

    @Override
    public void onClick(View view) {
        // When flagged, pendingPage replaces currentPage before the increment, so pendingPage 3
        // gives currentPage 4; the flag is then cleared.
        if (fragment.pendingPageSet) {
            fragment.currentPage = fragment.pendingPage;
            fragment.currentPage = fragment.currentPage + 1;
            fragment.pendingPageSet = false;
        } else {
            fragment.currentPage = fragment.currentPage + 1;
        }

        fragment.pageIndex = fragment.pageIndex + 1;

        NewsItem lastItem;
        int size = fragment.newsItems.size();
        // 最后一条的值为0时取倒数第二条
        if (fragment.newsItems.get(size - 1).getTimestamp() == 0L) {
            lastItem = fragment.newsItems.get(size - 2);
        } else {
            lastItem = fragment.newsItems.get(size - 1);
        }
        long timestamp = lastItem.getTimestamp();
        fragment.loadNewsPage(fragment.buildTimedNewsUrl("16085", timestamp, 1));
        MobclickAgent.onEvent(fragment.getActivity(), "load_event");
    }
}
