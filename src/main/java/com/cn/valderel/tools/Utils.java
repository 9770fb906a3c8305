/*
 * Builds the system install intent for an app saved under SAVEPATH, the download folder on
 * external storage.
 */
package com.cn.valderel.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Utils {
	/**
	 * Where downloaded apps are saved.
	 */
	public static String SAVEPATH = Environment.getExternalStorageDirectory().getPath() + "/download";

	/**
	 * Installs SAVEPATH/name.apk.
	 */
	public static Intent getInstallIntent(String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// ".apk" is appended to the name, so "game" opens SAVEPATH/game.apk.
		intent.setDataAndType(Uri.fromFile(new File(SAVEPATH, name + ".apk")),
				"application/vnd.android.package-archive");
		return intent;
	}
}
