/*
 * Html.ImageGetter that returns a PlaceholderDrawable at once for each image source and starts an
 * ImageDownloadTask to fill it. The task invalidates the stored view when the image arrives.
 */
package com.jalvelio.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

public class RemoteImageGetter implements Html.ImageGetter {
	Context context;
	View view;

	public RemoteImageGetter(View textView, Context context) {
		this.context = context;
		this.view = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		PlaceholderDrawable placeholder = new PlaceholderDrawable(this);
		new ImageDownloadTask(this, placeholder).execute(source);
		return placeholder;
	}
}
