/*
 * Html.ImageGetter that turns an image source name into a drawable resource, looking first in the
 * app's own package and then in the android framework package. A drawable that is found gets its
 * intrinsic size as bounds. An unknown name is logged and returns null.
 */
package com.jalvelio.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

public class ResourceImageGetter implements Html.ImageGetter {
	Context context;

	public ResourceImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		int resourceID = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
		// getIdentifier returns 0 when the name is not found in the given package.
		if (resourceID == 0) {
			resourceID = context.getResources().getIdentifier(source, "drawable", "android");
		}
		if (resourceID == 0) {
			Log.e("HtmlTextView", "source could not be found: " + source);
		} else {
			drawable = context.getResources().getDrawable(resourceID);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;

	}
}
