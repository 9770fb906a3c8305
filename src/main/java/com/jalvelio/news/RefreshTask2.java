/*
 * Pull-to-refresh callback. It first sleeps one second on the calling thread. When online, it
 * resets the paging and cache flags so page 1 is fetched fresh and replaces the list, re-adds a
 * removed header, clears the dots and ends the refresh. When offline, it only ends the refresh.
 */
package com.jalvelio.news;

import android.os.Message;

class RefreshTask2 implements RefreshCallback {
    final MainFeedFragment fragment;

    RefreshTask2(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        if (fragment.getBaseActivity().isNetworkConnected()) {
            fragment.page = 1;
            fragment.firstLoad = true;
            fragment.refreshing = true;
            fragment.cacheSaved = false;
            // A count of 0 means showBanner or showNews removed the header; message 4 puts it
            // back.
            if (fragment.listView.getHeaderViewsCount() == 0) {
                Message message = new Message();
                message.what = 4;
                fragment.handler.sendMessage(message);
            }
            String newsUrl = MainFeedFragment.buildNewsUrl("5100", "1");
            fragment.loadData(newsUrl);
            Message message = new Message();
            message.what = 3;
            fragment.handler.sendMessage(message);
            fragment.pullRefresh.finishRefreshing();
        } else {
            fragment.pullRefresh.finishRefreshing();
        }
    }
}
