/*
 * Shows a loaded interstitial bitmap in its image view and tells the listener, when one is set,
 * that caching succeeded. It then opens the dialog if the view's isShow flag is set.
 */
package com.cn.telrolia.adcore;

import android.graphics.Bitmap;

import com.cn.valderel.intad.ImageInitFromWeb;
import com.cn.valderel.intad.IntView;
import com.cn.valderel.model.ShowImageViewTask;

public final class InterShowTask implements Runnable {
	private final Bitmap bitmap;
	private final ShowImageViewTask task;

	public InterShowTask(ImageInitFromWeb web,ShowImageViewTask task,Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.task.getImageView().setImageBitmap(this.bitmap);
		if (IntView.getInstance().getListener() != null) {
			IntView.getInstance().getListener().onCacheSuccess();
		}
		// Without isShow the image stays in the view and no dialog opens here.
		if (IntView.getInstance().isShow) {
			IntView.getInstance().showIntDialog();
		}
	}
}
