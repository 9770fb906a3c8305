/*
 * Runs ad app downloads as a started service. Each start carrying an ad in extra "AL" makes a
 * DownloadTask with the next notification id, stores it in map_downloadtask under the ad's link
 * and runs an ApkDownloadTask for it on its own thread. The download code reaches the handler and
 * notification manager through the static accessors, and the service stops itself when
 * onDownloadComplete finds the map empty.
 */
package com.cn.valderel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.cn.telrolia.adcore.ApkDownloadTask;
import com.cn.telrolia.adcore.DownloadHandler;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the app of the ad given as extra "AL", one download per link at a time, with a
 * notification each.
 */
public class DownUtil extends Service {
	public Context context;
	/**
	 * The map is keyed by the ad's link (cu), not by the ad or its id, so two ads with the same
	 * link share one download.
	 */
	public Map<String, DownloadTask> map_downloadtask = new ConcurrentHashMap<String, DownloadTask>();
	private Handler handler;
	private NotificationManager notificationManager;
	/**
	 * Counts up from 0 per service instance; the pre-increment gives the first download id 1, the
	 * next 2.
	 */
	private int notifyID = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new DownloadHandler(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * A start for a link that is still downloading does nothing.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart by the system can deliver a null intent, so a missing intent or extra starts
		// nothing.
		AL al = intent == null ? null : (AL) intent.getSerializableExtra("AL");
		if (al != null && !map_downloadtask.containsKey(al.getCu())) {
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = al.getAn() + "开始下载";
			notification.when = System.currentTimeMillis();
			DownloadTask task = new DownloadTask(al, notification, ++notifyID);
			map_downloadtask.put(al.getCu(), task);
			new Thread(new ApkDownloadTask(this, task)).start();
		}
		// START_NOT_STICKY means a killed service is not recreated just to run again with an empty
		// intent.
		return START_NOT_STICKY;
	}

	public static Handler getHandler(DownUtil service) {
		return service.handler;
	}

	public static NotificationManager getNotificationManager(DownUtil service) {
		return service.notificationManager;
	}

	/**
	 * Stops the service once no download is left.
	 */
	public static void onDownloadComplete(DownUtil service) {
		if (service.map_downloadtask.isEmpty()) {
			service.stopSelf();
		}
	}

	public static void showToast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
