/*
 * fetchString turns a null or empty fetch result into "", so callers only need to test for blank;
 * isNetworkAvailable defers to DeviceInfo.
 */
package com.jalvelio.news;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.NameValuePair;

public class HttpUtils {
	public static String fetchString(Context ctx, String url, NameValuePair... params) {
		String result = UrlFetcher.fetch(url);
		if(TextUtils.isEmpty(result)) {
			return "";
		} else {
			return result;
		}
	}
	
	
	public static boolean isNetworkAvailable(Context ctx) {
		return DeviceInfo.isNetworkConnected(ctx);
	}

}
