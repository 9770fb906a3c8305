/*
 * Reloads page 1 on pull-to-refresh after a 2-second pause on the calling thread. It resets the
 * page and flags so that the fetch skips the cache and then rewrites it.
 */
package com.jalvelio.news;

import android.os.Message;

// 下拉刷新
class PullRefreshListener2 implements RefreshCallback {
	final LvYouFragment fragment;

	PullRefreshListener2(LvYouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onRefresh() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (fragment.getBaseActivity().isNetworkConnected()) {
			fragment.page = 1;
			fragment.firstPage = true;
			fragment.reloadRequired = true;
			fragment.cacheWritten = false;
			// A header removed by an earlier bind is added back through handler code 4, and code 3
			// then clears the old dots.
			if (fragment.listView.getHeaderViewsCount() == 0) {

				Message message = new Message();
				message.what = 4;
				fragment.handler.sendMessage(message);
			}
			fragment.loadData(LvYouFragment.buildNewsUrl("16084", "1"));

			Message message = new Message();
			message.what = 3;
			fragment.handler.sendMessage(message);

			fragment.pullRefresh.finishRefreshing();
		} else {
			fragment.pullRefresh.finishRefreshing();
		}
	}
}
