/*
 * Stand-in for Baidu's ad SDK (not served to this build): targeting settings, kept as told.
 */
package com.baidu.mobads;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AdSettings {
	static Calendar birthday;
	static String city;
	static String zip;
	static String[] hob;
	static String[] key;
	static final Map<String, String> userAttrs = new HashMap<String, String>();

	public static void setBirthday(Calendar birthday) {
		AdSettings.birthday = birthday;
	}

	public static void setCity(String city) {
		AdSettings.city = city;
	}

	public static void setHob(String[] hob) {
		AdSettings.hob = hob;
	}

	public static void setKey(String[] key) {
		AdSettings.key = key;
	}

	public static void setUserAttr(String name, String value) {
		userAttrs.put(name, value);
	}

	public static void setZip(String zip) {
		AdSettings.zip = zip;
	}

	/**
	 * The stand-in serves any slot id made of digits, as Baidu's are; others are unknown.
	 */
	static boolean isKnownSlot(String slot) {
		return slot != null && slot.matches("\\d+");
	}
}
