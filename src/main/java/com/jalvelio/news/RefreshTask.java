/*
 * Pull-to-refresh handler. After a one-second pause it either just ends the refresh when offline,
 * or it resets the paging state, sends message 4 when the list has no header, reloads page one,
 * sends message 3 and ends the refresh.
 */
package com.jalvelio.news;

import android.os.Message;

/**
 * 刷新
 */
class RefreshTask implements RefreshCallback {
    final NewsListFragment3 fragment;

    RefreshTask(final NewsListFragment3 newsListFragment3) {
        fragment = newsListFragment3;
    }

    @Override
    public void onRefresh() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!fragment.getBaseActivity().isNetworkConnected()) {
            fragment.pullRefresh.finishRefreshing();
            return;
        }
        // On the online path the paging and cache flags go back to their first-load values before
        // page 1 is requested.
        fragment.currentPage = 1;
        fragment.firstLoad = true;
        fragment.needsRefresh = true;
        fragment.savedToCache = false;
        //如果轮播条是null，重新加载,使用handler
        if (fragment.listView.getHeaderViewsCount() == 0) {
            Message message = new Message();
            message.what = 4;
            fragment.bannerHandler.sendMessage(message);
        }

        fragment.loadNewsPage(NewsListFragment3.buildNewsUrl("16085", "1"));

        Message message = new Message();
        message.what = 3;
        fragment.bannerHandler.sendMessage(message);
        fragment.pullRefresh.finishRefreshing();
    }
}
