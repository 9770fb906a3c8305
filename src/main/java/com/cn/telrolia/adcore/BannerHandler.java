package com.cn.telrolia.adcore;

import android.os.Handler;
import android.os.Message;

import com.cn.valderel.bannerad.AdManager;

/**
 * Switches the banner view pager to the page given in the message.
 */
public final class BannerHandler extends Handler { 
	private AdManager adManager;
	
	public BannerHandler(final AdManager adManager) { 
		this.adManager = adManager;
	}
	
	@Override 
	public final void handleMessage(Message msg) {
		AdManager.setPendingRefresh(adManager, false);
		AdManager.getViewPager().setCurrentItem(msg.what); 
		super.handleMessage(msg); 
	} 
}
