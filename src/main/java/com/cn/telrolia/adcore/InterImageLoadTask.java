/*
 * Loads the image for an interstitial task on a background thread. A bitmap is handed to
 * ImageInitFromWeb.applyBitmap, while a null result posts a ShowCountTask to the interstitial
 * view's handler instead.
 */
package com.cn.telrolia.adcore;

import android.graphics.Bitmap;

import com.cn.valderel.intad.ImageInitFromWeb;
import com.cn.valderel.intad.IntView;
import com.cn.valderel.model.ShowImageViewTask;

public final class InterImageLoadTask implements Runnable {
	private final ShowImageViewTask task;
	private ImageInitFromWeb web;

	public InterImageLoadTask(final ImageInitFromWeb web,
			final ShowImageViewTask task) {
		this.web = web;
		this.task = task;
	}

	public final void run() {
		final Bitmap bitmap = ImageInitFromWeb.loadBitmap(this.web,
				this.task.getUrl());
		if (bitmap != null) {
			ImageInitFromWeb.applyBitmap(this.web,this.task, bitmap);
			return;
		} else {
			// A failed load still reaches the view, through incrementShowInt on the handler's
			// thread.
			IntView.getInstance().mHandler.post(new ShowCountTask(this));
		}
	}
}
