/*
 * Pull-to-refresh callback. After a one-second pause, when online, it resets the paging and cache
 * flags, re-adds the banner header if it is gone, reloads page 1, clears the banner dots and ends
 * the refresh. When offline, it only ends the refresh.
 */
package com.jalvelio.news;

import android.os.Message;

class RefreshListener5 implements RefreshCallback {
    final NewsListFragment2 fragment;

    RefreshListener5(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Message message;
        if (this.fragment.getBaseActivity().isNetworkConnected()) {
            // The flags are set before loadData because fetchNews and renderNews read page,
            // refreshing and cacheSaved.
            this.fragment.page = 1;
            this.fragment.firstLoad = true;
            this.fragment.refreshing = true;
            this.fragment.cacheSaved = false;
            if (this.fragment.listView.getHeaderViewsCount() == 0) {
                message = new Message();
                message.what = 4;
                this.fragment.handler.sendMessage(message);
            }

            this.fragment.loadData(NewsListFragment2.buildNewsUrl("16879", 1 + ""));
            message = new Message();
            message.what = 3;
            this.fragment.handler.sendMessage(message);
            this.fragment.pullRefresh.finishRefreshing();
        } else {
            this.fragment.pullRefresh.finishRefreshing();
        }

    }
}
