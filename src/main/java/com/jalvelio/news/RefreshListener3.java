/*
 * Handles a pull-to-refresh. After a 1-second pause, and only when online, it resets paging and
 * cache state, asks for the banner header to return if it was removed, reloads page 1 and asks for
 * the dots to be cleared. The refresh indicator is finished either way.
 */
package com.jalvelio.news;

import android.os.Message;

class RefreshListener3 implements RefreshCallback {

	final NewsFragment2 fragment;

	RefreshListener3(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}

	@Override
	public void onRefresh() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (fragment.getBaseActivity().isNetworkConnected()) {
			fragment.page = 1;
			fragment.refreshing = true;
			fragment.firstLoad = true;
			fragment.cacheSaved = false;
			if (fragment.listView.getHeaderViewsCount() == 0) {
				Message message = new Message();
				message.what = 4;
				fragment.uiHandler.sendMessage(message);
			}
			fragment.loadData(NewsFragment2.buildNewsUrl("16246", "1"));
			Message message = new Message();
			message.what = 3;
			fragment.uiHandler.sendMessage(message);
			fragment.pullRefresh.finishRefreshing();
		} else {
			fragment.pullRefresh.finishRefreshing();
		}
	}

}
