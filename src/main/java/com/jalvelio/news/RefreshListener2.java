/*
 * Pull-to-refresh callback for HomeFragment. After a one-second pause it resets the fragment's
 * paging and cache flags, requests page 1 and asks bannerHandler to restore the header and clear
 * the dots; offline it only ends the refresh animation.
 */
package com.jalvelio.news;

import android.os.Message;

class RefreshListener2 implements RefreshCallback {
    final HomeFragment owner;

    RefreshListener2(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onRefresh() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.owner.getBaseActivity().isNetworkConnected()) {
            this.owner.firstLoad = true;
            this.owner.page = 1;
            // This flag makes cacheAndLoad skip the cached page and makes showList clear the old
            // rows.
            this.owner.isRefreshing = true;
            this.owner.cacheWritten = false;
            if (this.owner.listView.getHeaderViewsCount() == 0) {
                Message message = new Message();
                message.what = 4;
                this.owner.bannerHandler.sendMessage(message);
            }
            this.owner.loadData(HomeFragment.buildNewsUrl("16247", "1"));
            Message message = new Message();
            message.what = 3;
            this.owner.bannerHandler.sendMessage(message);
            this.owner.pullRefresh.finishRefreshing();
            return;
        }
        this.owner.pullRefresh.finishRefreshing();
    }
}
