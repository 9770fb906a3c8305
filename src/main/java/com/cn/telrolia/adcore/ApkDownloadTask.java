/*
 * Downloads an ad's APK into a fixed save directory on a worker thread and reports each stage to
 * the DownUtil handler as a Message. what 3 carries progress, what 1 signals completion with the
 * whole task, and what 2 signals failure with the notification. Bytes go first to a ".dk" temp
 * file, which is renamed to ".apk" only after the stream ends. An existing ".apk" is therefore
 * taken as a finished download and goes straight to the installer. The name-check,
 * already-present, completion and failure paths all remove the task's URL from map_downloadtask.
 */
package com.cn.telrolia.adcore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.cn.valderel.model.AL;
import com.cn.valderel.model.DownloadTask;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadTask implements Runnable {
	private File apkFile;
	private File tempFile;
	private String apkName;
	private String url;
	private DownUtil service;
	private DownloadTask task;
	private AL ad;

	/**
	 * Both paths come from the ad's name: name "game" gives SAVEPATH/game.apk and
	 * SAVEPATH/game.dk. The directory is created only when external storage is mounted. Otherwise
	 * only a toast is shown, and run takes its failure path if the temp file can't be opened.
	 */
	public ApkDownloadTask(DownUtil downUtil, DownloadTask task) {
		service = downUtil;
		this.task = task;
		ad = task.getAl();
		url = ad.getCu();
		apkName = ad.getAn();
		String saveDir = Utils.SAVEPATH;
		String apkPath = saveDir + "/" + apkName + ".apk";
		String tempPath = saveDir + "/" + apkName + ".dk";
		apkFile = new File(apkPath);
		tempFile = new File(tempPath);
		if (!Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
			Toast.makeText(downUtil.context, "SD卡未挂载", Toast.LENGTH_LONG).show();
		} else {
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	@Override
	public final void run() {
		// Rejects a name with any path part, since new File(name).getName() keeps only the last
		// segment: "a/b" fails and "b" passes. Such a task is reported as failed (what 2) without
		// touching the network.
		if (!isPlainFileName(apkName)) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putParcelable("what", task.getNotification());
			bundle.putString("name", apkName);
			msg.setData(bundle);
			msg.what = 2;
			msg.arg1 = task.getNotifyID();
			DownUtil.getHandler(service).sendMessage(msg);
			service.map_downloadtask.remove(url);
			return;
		}
		// Finished downloads are renamed to .apk, so an existing file is treated as complete and
		// handed to the installer instead of being fetched again.
		if (apkFile.exists()) {
			Intent install = Utils.getInstallIntent(ad.getAn());
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.context.startActivity(install);
			service.map_downloadtask.remove(url);
			return;
		}
		InputStream in = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection conn=(HttpURLConnection)new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.connect();
			int length = conn.getContentLength();
			// Without a content length the percentage below can't be computed, so this case is
			// sent down the failure path.
			if(length == -1){
				throw new Exception("length==-1");
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tempFile);
			// count holds the bytes read so far; reported holds the last announced percentage,
			// which moves in steps of 5.
			int count = 0,reported = 0;
			byte[] bytes = new byte[1024];
			while(true){
				int read=in.read(bytes);
				count += read;
				int progress=(int)(((float)count / length) * 100);
				// A progress message goes out on the first pass, and afterwards whenever progress
				// exceeds reported by more than 5. reported then grows by only 5, so it can trail:
				// with reported 10, a progress of 17 sends 17 and sets reported to 15.
				if(reported == 0 || progress - 5>reported){
						reported +=5;
						Message msg=new Message();
						Bundle bundle=new Bundle();
						bundle.putInt("progress", progress);
						bundle.putParcelable("what", task.getNotification());
						bundle.putString("name", apkName);
						msg.setData(bundle);
						msg.what=3;
						msg.arg1=task.getNotifyID();
						DownUtil.getHandler(service).sendMessage(msg);
				}
				// A read of 0 or less is taken as the end of the stream. The temp file is renamed
				// to .apk and a completion message (what 1) is sent with the whole task, which
				// DownloadHandler uses to start the install.
				if(read<=0){
					 service.map_downloadtask.remove(url);
					 tempFile.renameTo(apkFile);
					 Message msg = new Message();
					 Bundle bundle = new Bundle();
					 bundle.putSerializable("what", task);
					 bundle.putString("name", apkName);
					 msg.setData(bundle);
					 msg.what=1;
					 msg.arg1=task.getNotifyID();
					 DownUtil.getHandler(service).sendMessage(msg);
					 out.close();
					 in.close();
					 return;
				}
				out.write(bytes, 0, read);
			}
		} catch (Exception e) {//出现异常，表明下载失败
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putParcelable("what", task.getNotification());
			bundle.putString("name", apkName);
			msg.setData(bundle);
			msg.what = 2;
			msg.arg1 = task.getNotifyID();
			DownUtil.getHandler(service).sendMessage(msg);
			e.printStackTrace();
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The partial temp file is dropped; it never becomes an .apk because the rename
			// happens only on the completion path.
			tempFile.delete();
			service.map_downloadtask.remove(url);
		}
	}

	/**
	 * Null counts as a plain name here; any other name must equal its own last path segment.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null) {
			return true;
		}
		return name.equals(new File(name).getName());
	}
	
}
