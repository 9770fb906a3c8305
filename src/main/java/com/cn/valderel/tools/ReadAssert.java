/*
 * Keeps one process-wide asset reader, created on the first getInstance call and holding the
 * application context, not the caller's. getBitmap decodes a named asset and getDrawable wraps it
 * for views.
 */
package com.cn.valderel.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Reads the library's art from the app's assets.
 */
public class ReadAssert {
	private static ReadAssert instance;
	private Context context;

	private ReadAssert(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ReadAssert getInstance(Context context) {
		if (instance == null) {
			instance = new ReadAssert(context);
		}
		return instance;
	}

	/**
	 * Null when the asset cannot be read.
	 */
	public Bitmap getBitmap(String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Drawable getDrawable(String name) {
		// An unreadable asset gives a drawable around a null bitmap, not a null drawable.
		return new BitmapDrawable(context.getResources(), getBitmap(name));
	}
}
