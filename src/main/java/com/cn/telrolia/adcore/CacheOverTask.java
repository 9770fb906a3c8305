/*
 * Runs on the manager's handler once a batch of banner images is loaded. It notifies the
 * cache-over listener, zeroes the loader's counters and calls startLoading with a null argument.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.bannerad.ImageInitFromWebByBanner;

final class CacheOverTask implements Runnable {

	private ImageLoadWaiter waiter;

	CacheOverTask(final ImageLoadWaiter waiter) {
		super();
		this.waiter = waiter;
	}

	@Override
	public final void run() {
		AdManager.getInstance().picChache.onPicChacheOver(13);
		// Zeroing both counters lets the next batch's total and loaded start fresh.
		this.waiter.loader.total = 0;
		this.waiter.loader.loaded = 0;
		ImageInitFromWebByBanner.startLoading(this.waiter.loader, null);
	}
}
