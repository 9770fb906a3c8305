package com.cn.valderel.bannerad;

import android.content.Context;
import android.graphics.Bitmap;

import com.cn.telrolia.adcore.BannerImageHolder;
import com.cn.telrolia.adcore.BitmapLoadTask;
import com.cn.telrolia.adcore.ImageLoadWaiter;
import com.cn.valderel.intad.ImageInitFromWeb;
import com.cn.valderel.model.ShowImageViewTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banner's images batch by batch: tasks queue up with AddTask, and a batch runs each
 * queued task on its own thread while ImageLoadWaiter waits for loaded to reach total.
 */
public class ImageInitFromWebByBanner {
	public volatile int loaded = 0;
	public volatile int total = 0;
	/**
	 * True while no batch is running: the running batch's completion has been posted.
	 */
	private volatile boolean posted = true;
	private final List<ShowImageViewTask> tasks = new ArrayList<ShowImageViewTask>();

	public ImageInitFromWebByBanner(byte ignored) {
	}

	public static ImageInitFromWebByBanner getInstance() {
		return BannerImageHolder.getInstance();
	}

	public void AddTask(ShowImageViewTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	public void startTask(Context context) {
		startLoading(this, context);
	}

	public void clear() {
		synchronized (tasks) {
			tasks.clear();
		}
	}

	/**
	 * Starts the queued tasks as one batch, unless a batch is still running; CacheOverTask calls
	 * it again when one ends.
	 */
	public static void startLoading(ImageInitFromWebByBanner loader, Context context) {
		synchronized (loader.tasks) {
			if (!loader.posted || loader.tasks.isEmpty()) {
				return;
			}
			loader.posted = false;
			loader.loaded = 0;
			loader.total = loader.tasks.size();
			for (ShowImageViewTask task : loader.tasks) {
				new Thread(new BitmapLoadTask(loader, task)).start();
			}
			loader.tasks.clear();
		}
		new Thread(new ImageLoadWaiter(loader)).start();
	}

	public static Bitmap loadBitmap(ImageInitFromWebByBanner loader, String url) {
		return ImageInitFromWeb.loadBitmap(null, url);
	}

	public static boolean isFinished(ImageInitFromWebByBanner loader) {
		return loader.posted;
	}

	public static void setPosted(ImageInitFromWebByBanner loader, boolean posted) {
		loader.posted = posted;
	}
}
