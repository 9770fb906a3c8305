/*
 * Loads the next page when the list bottom is clicked. It advances page, resuming from lastPage
 * when one is pending, and requests a timed URL built from the last shown item's timestamp.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoadMoreListener3 implements View.OnClickListener {
	final HomeFragment3 fragment;

	LoadMoreListener3(HomeFragment3 homeFragment3) {
		this.fragment = homeFragment3;
	}

	 @Override
     public void onClick(View v) {
             
         // E.g. with lastPage 3 pending, page becomes 4 and the flag clears; otherwise page 1
         // simply becomes 2.
         if (this.fragment.hasPendingPage) {
                 this.fragment.page = this.fragment.lastPage;
                 this.fragment.page++;
                 this.fragment.hasPendingPage = false;
         } else {
                 this.fragment.page++;
         }
         this.fragment.pageIndex++;

         NewsItem newsItem;
         int lastIndex = this.fragment.items.size();	
         // A last item with timestamp 0 is skipped for the one before it; e.g. with 10 items and
         // items[9] at 0, items[8]'s timestamp is used.
         if (this.fragment.items.get((lastIndex - 1)).getTimestamp() == 0l) {
                 newsItem = this.fragment.items.get((lastIndex - 1) - 1);
         } else {
                 newsItem = this.fragment.items.get((lastIndex - 1));
         }

         long timeStamp = newsItem.getTimestamp();
         this.fragment.loadData(this.fragment.buildTimedNewsUrl("24", timeStamp, 1));
         //上拉加载MobclickAgent
		 MobclickAgent.onEvent(this.fragment.getActivity(), "load_event");
     }
 }
