/*
 * Drawable handed out before an image has downloaded. It draws nothing until ImageDownloadTask
 * sets content, then draws that drawable instead.
 */
package com.jalvelio.news;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class PlaceholderDrawable extends BitmapDrawable {
	protected Drawable content;
	final RemoteImageGetter owner;

	public PlaceholderDrawable(RemoteImageGetter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void draw(Canvas canvas) {
		if (content != null) {
			content.draw(canvas);
		}
	}

}
