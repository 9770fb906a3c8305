/*
 * Turns the ad server's JSON into models: String2Res builds an AD_RES with its ad list, and
 * getPlatforms builds a list of Platform entries. Missing fields take the optString/optInt
 * defaults, "" and 0, so a sparse item still yields a model. Beyond malformed top-level text, only
 * an array entry that is not an object throws.
 */
package com.cn.valderel.tools;

import com.cn.valderel.manager.Platform;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.model.AL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the ad server's answers.
 */
public class JsonUtil {

	/**
	 * {"il":"5","al":[{"id","ic","a","cu","an","ph","me","pi","pn","type"}...]}; text that is no
	 * JSON object throws.
	 */
	public static AD_RES String2Res(String json) throws Exception {
		JSONObject answer = new JSONObject(json);
		AD_RES res = new AD_RES();
		// The null fallback keeps a missing il null rather than "".
		res.setIl(answer.optString("il", null));
		ArrayList<AL> list = new ArrayList<AL>();
		JSONArray items = answer.optJSONArray("al");
		// A missing or non-array al leaves the list empty, so getAl is never null after parsing.
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			AL ad = new AL();
			ad.id = item.optString("id");
			ad.ic = item.optString("ic");
			// A missing or non-numeric type reads as 0; adtype is never set here and stays 0.
			ad.type = item.optInt("type");
			ad.setA(item.optInt("a"));
			ad.setCu(item.optString("cu"));
			ad.setAn(item.optString("an"));
			ad.setPh(item.optString("ph"));
			ad.setMe(item.optString("me"));
			ad.setPi(item.optString("pi"));
			ad.setPn(item.optString("pn"));
			list.add(ad);
		}
		res.setAl(list);
		return res;
	}

	/**
	 * [{"pid","id","s","platformName","aid","ir","changedTime"}...]; text that is no JSON array
	 * throws.
	 */
	public static ArrayList<Platform> getPlatforms(String json) throws Exception {
		JSONArray array = new JSONArray(json);
		ArrayList<Platform> platforms = new ArrayList<Platform>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Platform platform = new Platform();
			platform.setPid(item.optString("pid"));
			platform.setId(item.optString("id"));
			platform.setS(item.optInt("s"));
			platform.setPlatformName(item.optString("platformName"));
			platform.setAdi(item.optString("aid"));
			platform.setIr(item.optString("ir"));
			// changedTime is read with getInt, so a value present but not numeric throws, while an
			// absent one leaves the Platform's default.
			if (item.has("changedTime")) {
				platform.setChangedTime(item.getInt("changedTime"));
			}
			platforms.add(platform);
		}
		return platforms;
	}
}
