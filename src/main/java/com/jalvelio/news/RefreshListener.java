/*
 * On pull-to-refresh, waits one second, then if online resets paging and cache flags so the next
 * page 1 comes from the network and replaces the list. It restores a removed banner header through
 * the handler, loads page 1 and has the handler clear the old dots. The pull indicator is finished
 * whether or not the network is available.
 */
package com.jalvelio.news;

import android.os.Message;

class RefreshListener implements RefreshCallback {
    RefreshListener(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onRefresh() {
        try {
            // The one-second sleep blocks whichever thread calls onRefresh.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (fragment.getBaseActivity().isNetworkConnected()) {
            fragment.page = 1;
            fragment.first = true;
            fragment.refreshing = true;
            fragment.cached = false;
            // A header count of 0 means showBanner or showNews removed the banner; it is added
            // back through the handler (what 4).
            if (fragment.listView.getHeaderViewsCount() == 0) {
                Message headerMessage = new Message();
                headerMessage.what = 4;
                fragment.handler.sendMessage(headerMessage);
            }

            String url = NewsFragment.buildNewsUrl("7", "1");
            fragment.loadNews(url);
            Message clearDotsMessage = new Message();
            clearDotsMessage.what = 3;
            fragment.handler.sendMessage(clearDotsMessage);
            fragment.pullRefresh.finishRefreshing();
        } else {
            fragment.pullRefresh.finishRefreshing();
        }

    }

    final NewsFragment fragment;
}
