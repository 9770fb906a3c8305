/*
 * Loads an interstitial image in three steps. startTask hands the task to an InterImageLoadTask on
 * a new thread, and loadBitmap fetches and decodes the image over HTTP. applyBitmap then posts an
 * InterShowTask to IntView's handler, so the image is applied on that handler's thread.
 */
package com.cn.valderel.intad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn.telrolia.adcore.InterImageLoadTask;
import com.cn.telrolia.adcore.InterShowTask;
import com.cn.valderel.model.ShowImageViewTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the interstitial's image off the main thread, then shows it through IntView's handler.
 */
public class ImageInitFromWeb {

	public void startTask(ShowImageViewTask task) {
		new Thread(new InterImageLoadTask(this, task)).start();
	}

	/**
	 * Null when the image cannot be had.
	 */
	public static Bitmap loadBitmap(ImageInitFromWeb web, String url) {
		try {
			// The connection waits at most 10 s to connect and 20 s between reads, so a stalled
			// server ends in the catch below.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void applyBitmap(ImageInitFromWeb web, ShowImageViewTask task, Bitmap bitmap) {
		IntView.getInstance().mHandler.post(new InterShowTask(web, task, bitmap));
	}
}
