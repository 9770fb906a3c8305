/*
 * Pull-to-refresh callback for HomeFragment2. After a one-second sleep, and only when online, it
 * resets page and the load flags so the next result replaces the list and is cached again. It asks
 * bannerHandler to re-add the header when the list has none and to clear the dots, then loads page
 * 1. The pull indicator is finished whether online or not.
 */
package com.jalvelio.news;

import android.os.Message;

class PullRefreshListener implements RefreshCallback
{
	final HomeFragment2 fragment;

	PullRefreshListener(HomeFragment2 homeFragment2)
	{	this.fragment = homeFragment2;}

	@Override
	public void onRefresh()
	{
		// 下拉延迟操作
		try
		{
			Thread.sleep(1000L);
		} catch (InterruptedException e)
		{	e.printStackTrace();}
			if (this.fragment.getBaseActivity().isNetworkConnected())
		{
			fragment.page = 1;
			fragment.isFirstLoad = true;
			fragment.isRefreshing = true;
			fragment.hasCachedOnce = false;
		    //判断时候需要加载轮播图
			if (this.fragment.listView.getHeaderViewsCount() == 0)
			{
				Message headerMessage = new Message();
				headerMessage.what = 4;
				fragment.bannerHandler.sendMessage(headerMessage);
			}			
			Message message = new Message();
			message.what = 3;
			fragment.bannerHandler.sendMessage(message);
			fragment.loadNews(HomeFragment2.buildNewsUrl("8", "" + 1));
			fragment.pullRefresh.finishRefreshing();
		} else {
			fragment.pullRefresh.finishRefreshing();
		}
	}
}
