package com.cn.valderel.tools;

public class StringUtil {

	/**
	 * True for null or "".
	 */
	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}
}
