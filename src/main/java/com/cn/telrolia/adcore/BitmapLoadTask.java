/*
 * Downloads one banner image on a background thread, then posts the bitmap to the manager's
 * handler in a BitmapApplyTask so the view is updated on the handler's thread.
 */
package com.cn.telrolia.adcore;

import android.graphics.Bitmap;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.bannerad.ImageInitFromWebByBanner;
import com.cn.valderel.model.ShowImageViewTask;

public final class BitmapLoadTask implements Runnable {
	final ImageInitFromWebByBanner loader;
	ShowImageViewTask task;

	public BitmapLoadTask(final ImageInitFromWebByBanner loader, final ShowImageViewTask task) {
		super();
		this.loader = loader;
		this.task = task;
	}
	public final void run() {
		final Bitmap bitmap = ImageInitFromWebByBanner
				.loadBitmap(this.loader, this.task.getUrl());
		// Whatever loadBitmap returns is posted without a null check, so each task raises loaded
		// exactly once.
		AdManager.getInstance().mHandler.post(new BitmapApplyTask(this, bitmap));
	}
}
