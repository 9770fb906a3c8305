package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoadMoreClickListener4 implements View.OnClickListener
{
	final HomeFragment2 fragment;

	LoadMoreClickListener4(HomeFragment2 homeFragment2)
	{
		this.fragment = homeFragment2;
	}

	@Override
	public void onClick(View v)
	{
		// After a restore, paging continues from savedPage + 1 instead of the current page.
		if (this.fragment.pendingPageRestore)
		{
			fragment.page = this.fragment.savedPage;
			fragment.page += 1;
			fragment.pendingPageRestore = false;
		} else
		{
			fragment.page += 1;
		}
		fragment.pageIndex += 1;
		int size = fragment.newsItems.size() ;
		NewsItem lastItem;

		// If the last row has timestamp 0, the row before it is used, which needs at least two
		// rows. The value taken as the timestamp comes from getTimestamp.
		if (fragment.newsItems.get(size-1).getTimestamp() == 0)
		{	lastItem = fragment.newsItems.get(size-1 - 1);}
		else
		{	lastItem = fragment.newsItems.get(size - 1);}

		// 获取对应文章的创建时间
		long timestamp = lastItem.getTimestamp();
		String earlierUrl = fragment.buildTimedNewsUrl("8", timestamp, 1);
		fragment.loadNews(earlierUrl);
		MobclickAgent.onEvent(fragment.getActivity(), "load_event");
	}
}
