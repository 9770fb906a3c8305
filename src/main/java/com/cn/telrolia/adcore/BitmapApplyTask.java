/*
 * Sets a downloaded bitmap on the task's image view and counts one more finished image on the
 * loader; it runs on the manager's handler.
 */
package com.cn.telrolia.adcore;

import android.graphics.Bitmap;

final class BitmapApplyTask implements Runnable {
	private final Bitmap bitmap;
	private BitmapLoadTask loadTask;
	BitmapApplyTask(final BitmapLoadTask loadTask, final Bitmap bitmap) {
		super();
		this.loadTask = loadTask;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.loadTask.task.getImageView().setImageBitmap(this.bitmap);
		// ImageLoadWaiter compares this count with total to tell when the whole batch is done.
		this.loadTask.loader.loaded++;
	}
}
