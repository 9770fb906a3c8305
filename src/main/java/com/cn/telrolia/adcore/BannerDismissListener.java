/*
 * Keeps a reference to one AdManager and looks up its banner view only when onDismiss runs, then
 * calls dimiss on that view.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.listener.OnBannerDimssListener;

/**
 * Dismisses the banner when the dismiss callback fires.
 *
 */
public final class BannerDismissListener implements OnBannerDimssListener {
	private AdManager adManager;
	
	public BannerDismissListener(final AdManager adManager) {
		this.adManager = adManager;
	}
	
	@Override
	public final void onDismiss() {
		AdManager.getBannerView(adManager).dimiss();	
	}

}
