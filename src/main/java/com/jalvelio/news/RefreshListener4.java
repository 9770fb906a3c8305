/*
 * Pull-to-refresh handler for the home list. After a one-second pause, if online, it resets paging
 * and cache flags, re-adds the banner header if it is missing, reloads page one, and clears the
 * old dots through the fragment's handler. Offline, it only ends the refresh animation.
 */
package com.jalvelio.news;

import android.os.Message;

class RefreshListener4 implements RefreshCallback {
	final HomeFragment3 fragment;

	RefreshListener4(HomeFragment3 homeFragment3) {
		this.fragment = homeFragment3;
	}
	  @Override
	    public void onRefresh() {       
	        try {
				Thread.sleep(1000);//延迟1秒
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
	        
	        if (this.fragment.getBaseActivity().isNetworkConnected()) {
	                // refreshing makes fetchAndCache skip the page-one cache, and clearing
	                // cacheSaved lets the new result be stored.
	                this.fragment.page = 1;
	                fragment.firstLoad=true;
	                this.fragment.refreshing = true;
	                this.fragment.cacheSaved=false;
	                
	                if(this.fragment.listView.getHeaderViewsCount()==0){
	                	Message m = new Message();
		                m.what = 4;
		                fragment.handler.sendMessage(m);
	                }
	                this.fragment.loadData(HomeFragment3.buildNewsUrl("24", fragment.page+""));
	                
	                Message m = new Message();
	                m.what = 3;
	                fragment.handler.sendMessage(m);
	                this.fragment.pullRefresh.finishRefreshing();

	        } else { // 没有网络，直接停止刷新状态
	                this.fragment.pullRefresh.finishRefreshing();
	        }
	    }
}
