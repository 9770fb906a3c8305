/*
 * Turns the messages sent by ApkDownloadTask into notification updates, keyed by the notify id in
 * arg1. what 1 marks the download done, reports it and launches the installer; what 2 marks it
 * failed; what 3 shows the percentage. The notification travels in the bundle under "what": as the
 * Notification itself for 2 and 3, but inside the serialized DownloadTask for 1. Each case
 * rebuilds the notification with Notification.Builder.recoverBuilder before notify, so the new
 * title and text replace the earlier state.
 */
package com.cn.telrolia.adcore;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cn.valderel.model.AL;
import com.cn.valderel.model.DownloadTask;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.tools.Utils;

public final class DownloadHandler extends Handler {
	private DownUtil service;

	public DownloadHandler(DownUtil service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			int notifyId = msg.arg1;
			DownloadTask task = (DownloadTask) msg.getData().getSerializable("what");
			Notification notification = task.getNotification();
			String name = msg.getData().getString("name");
			notification.tickerText ="下载完成";
			notification.icon = android.R.drawable.stat_sys_download_done;
			// Tapping the finished notification opens the installer for this APK name.
			PendingIntent contentIntent = PendingIntent.getActivity(service.context, 0,Utils.getInstallIntent(name), 0);
			// Assignment replaces any earlier flags, leaving only auto-cancel, so the notification
			// clears when tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification = Notification.Builder.recoverBuilder(service.context, notification).setContentTitle(name).setContentText("下载完成").setContentIntent(contentIntent).build();
			DownUtil.getNotificationManager(service).notify(notifyId, notification);//更新通知信息
			DownUtil.onDownloadComplete(service);
			if(null!=service.context){
				DownUtil.showToast("下载完成", service.context);	
				AL al = task.getAl();
				al.setType(1);
				// IntViewClickHandler sets ad type 2, so those downloads are reported against the
				// IntView request and all others against the banner request. Each report is
				// skipped when its request object is null.
				if (al.getAdtype() == 2) {
					if(ReportUtil.adRequestInt != null) 
						ReportUtil.StartReport(ReportUtil.type_d,al , ReportUtil.adRequestInt, ReportUtil.getIntCount.get());
				} else if (ReportUtil.adRequestBanner != null) {
						ReportUtil.StartReport(ReportUtil.type_d, al, ReportUtil.adRequestBanner, ReportUtil.getBannerCount.get());
				}
				Intent install=Utils.getInstallIntent(al.getAn());
				if(null != service.context && null != install)
				{
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.context.startActivity(install);
				}
			}
			break;
		case 2:
			int failedId = msg.arg1;
			Notification failed = msg.getData().getParcelable("what");
			String failedName = msg.getData().getString("name");
			failed.icon=android.R.drawable.stat_sys_download_done;
			failed.tickerText="下载失败";
			// An empty intent makes the failed notification tappable without any target.
			PendingIntent failedIntent=PendingIntent.getActivity(service.context, 0, new Intent(), 0);
			failed = Notification.Builder.recoverBuilder(service.context, failed).setContentTitle(failedName).setContentText("下载失败").setContentIntent(failedIntent).build();
			DownUtil.getNotificationManager(service).notify(failedId, failed);
			DownUtil.showToast("下载失败", service.context);
			break;
		case 3:
			int runningId = msg.arg1;
			Notification running = msg.getData().getParcelable("what");
			String runningName = msg.getData().getString("name");
			int progress = msg.getData().getInt("progress");
			running.icon = android.R.drawable.stat_sys_download;
			PendingIntent runningIntent=PendingIntent.getActivity(service.context, 0, new Intent(), 0);
			// Title and text are rebuilt on each progress message, so the percentage shown is
			// always that of the latest message.
			running = Notification.Builder.recoverBuilder(service.context, running).setContentTitle(runningName+"正在下载").setContentText(progress+"%").setContentIntent(runningIntent).build();
			running.tickerText=runningName+"正在下载";
			DownUtil.getNotificationManager(service).notify(runningId, running);
			super.handleMessage(msg);
			break;
	}
	
	}

}
