package com.jalvelio.news;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.NameValuePair;

public class HttpUtils {
	public static String fetchString(Context ctx, String url, NameValuePair... params) {
		String rt = UrlFetcher.fetch(url);
		if(TextUtils.isEmpty(rt)) {
			return "";
		} else {
			return rt;
		}
	}
	
	
	public static boolean isNetworkAvailable(Context ctx) {
		return DeviceInfo.isNetworkConnected(ctx);
	}

}
