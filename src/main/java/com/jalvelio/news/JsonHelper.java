package com.jalvelio.news;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonHelper {
	private final Context context;

	public JsonHelper(Context ctx) {
		this.context = ctx;
	}
	
	
	/**
	 * 获取Json对象的字符串值
	 * @param name
	 * @param object
	 * @return
	 * @throws JSONException
	 */
	public static String optString(String name, JSONObject object)
			throws JSONException {
		if (object.has(name)) {
			if(name==null)
				return "";
			return object.getString(name);
		} else
			return "";
	}
	
	/**
	 * 获取Json对象的整数值
	 * @param name
	 * @param object
	 * @return
	 * @throws JSONException
	 */
	public static int optInt(String name, JSONObject object)
			throws JSONException {
		if (object.has(name))
			return object.getInt(name);
		else
			return -1;
	}

}
