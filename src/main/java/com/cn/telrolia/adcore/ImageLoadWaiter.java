/*
 * Polls on its own thread until the loader reports finished, sleeping 100 ms between checks. When
 * the loaded count equals the total, it marks the loader as posted and posts a CacheOverTask to
 * the manager's handler.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.bannerad.ImageInitFromWebByBanner;

public final class ImageLoadWaiter implements Runnable {
	final ImageInitFromWebByBanner loader;

	public ImageLoadWaiter(final ImageInitFromWebByBanner loader) {
		super();
		this.loader = loader;
	}

	public final void run() {
		while (!ImageInitFromWebByBanner.isFinished(this.loader)) {
			// Example: total 3 and loaded 3 triggers the post, while loaded 2 waits another 100 ms
			// and checks again.
			if (this.loader.loaded == this.loader.total) {
				ImageInitFromWebByBanner.setPosted(this.loader, true);
				AdManager.getInstance().mHandler.post(new CacheOverTask(this));
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
