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
		JSONObject obj = new JSONObject(json);
		AD_RES res = new AD_RES();
		res.setIl(obj.optString("il", null));
		ArrayList<AL> list = new ArrayList<AL>();
		JSONArray al = obj.optJSONArray("al");
		for (int i = 0; al != null && i < al.length(); i++) {
			JSONObject o = al.getJSONObject(i);
			AL ad = new AL();
			ad.id = o.optString("id");
			ad.ic = o.optString("ic");
			ad.type = o.optInt("type");
			ad.setA(o.optInt("a"));
			ad.setCu(o.optString("cu"));
			ad.setAn(o.optString("an"));
			ad.setPh(o.optString("ph"));
			ad.setMe(o.optString("me"));
			ad.setPi(o.optString("pi"));
			ad.setPn(o.optString("pn"));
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
			JSONObject o = array.getJSONObject(i);
			Platform p = new Platform();
			p.setPid(o.optString("pid"));
			p.setId(o.optString("id"));
			p.setS(o.optInt("s"));
			p.setPlatformName(o.optString("platformName"));
			p.setAdi(o.optString("aid"));
			p.setIr(o.optString("ir"));
			if (o.has("changedTime")) {
				p.setChangedTime(o.getInt("changedTime"));
			}
			platforms.add(p);
		}
		return platforms;
	}
}
