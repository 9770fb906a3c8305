package com.cn.valderel.tools;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;

import java.security.MessageDigest;

/**
 * MD5 digests for the request tokens, and the tokens' input built from the request.
 */
public class MD5Util {

	public static String MD5(String str) {
		return getMD5Str(str, false);
	}

	/**
	 * Hex MD5 of the UTF-8 bytes, in upper case when upperCase is true.
	 */
	public static String getMD5Str(String str, boolean upperCase) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					String.valueOf(str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getStr(AD_REQUEST request) {
		return request.getas();
	}

	public static String getStr(AD_REQUEST request, String pn) {
		return request.getas() + pn;
	}

	public static String getStr(AD_REQUEST request, AL al, String type) {
		return request.getas() + al.id + al.ic + type;
	}
}
