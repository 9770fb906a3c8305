package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 加载更多
 * 
 * */
class LoadMoreListener2 implements View.OnClickListener {
	final NewsFragment2 fragment;

	LoadMoreListener2(NewsFragment2 newsFragment2) {
		fragment = newsFragment2;
	}

	@Override
	public void onClick(View view) {
		// After a restore, paging continues from savedPage + 1. Otherwise it advances from the
		// current page.
		if (fragment.pageRestorePending) {
			fragment.page=fragment.savedPage;
			fragment.page+= 1;
			fragment.pageRestorePending = false;
		} else {
			fragment.page+= 1;
		}
		fragment.pageIndex = fragment.pageIndex + 1;
		int size = fragment.newsItems.size();
		NewsItem item;
		// A last item with timestamp 0 is skipped in favour of the one before it, which needs at
		// least 2 items.
		if (fragment.newsItems.get(size - 1).getTimestamp() == 0) {
			item = fragment.newsItems.get(size - 2);
		} else {
			item = fragment.newsItems.get(size - 1);
		}

		// The chosen item's getTimestamp() value is passed as the time argument.
		long timestamp = item.getTimestamp();
		fragment.loadData(fragment.buildTimedNewsUrl("16246", timestamp, 1));
		
		MobclickAgent.onEvent(fragment.getActivity(), "load_event");
	}

}
