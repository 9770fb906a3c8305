/*
 * Gathers device ids and assembles the query path of the start-up stats ping. Each id getter
 * returns "" instead of null, so buildPath can URL-encode every value. The network type is
 * appended as it stands.
 */
package com.jalvelio.news;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the device's ids and builds the path and query of the start-up stats ping.
 */
public class ClientPathBuilder
{
	public static String getImei(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without phone-state permission getDeviceId throws SecurityException, and the id is then
		// empty.
		try
		{
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	public static String getAndroidId(Context context)
	{
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? "" : androidId;
	}

	// Never null: callers replace the separators of the result.
	public static String getMacAddress(Context context)
	{
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or connection info gives "" instead of a crash.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	public static String buildPath(Activity activity)
	{
		// Each value except ct goes through Uri.encode, so a colon in the MAC arrives as %3A and
		// an empty id leaves a bare key such as "&im=".
		return "/stats/start?pkg=" + Uri.encode(activity.getPackageName())
				+ "&v=" + Uri.encode(DeviceInfo.getVersionName(activity))
				+ "&im=" + Uri.encode(getImei(activity))
				+ "&aid=" + Uri.encode(getAndroidId(activity))
				+ "&m=" + Uri.encode(getMacAddress(activity))
				+ "&ct=" + DeviceInfo.getNetworkType(activity);
	}
}
