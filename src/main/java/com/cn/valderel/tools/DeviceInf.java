package com.cn.valderel.tools;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cn.valderel.model.AD_REQUEST;

/**
 * Builds an ad request from the keys and this device.
 */
public class DeviceInf {

	/**
	 * as and at are the two keys; type is the kind of ad (1 banner, 2 interstitial, 6 splash, 7
	 * feed). The request has no field of its own for the type, so it goes as ist.
	 */
	public static AD_REQUEST getAD_REQUEST(Context context, String as, String at, String type) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String cid = "", cr = "", mac = "", pid = "";
		try {
			cid = String.valueOf(tm.getPhoneType());
			cr = tm.getNetworkOperator();
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			mac = wm.getConnectionInfo().getMacAddress();
			pid = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String isw = "WiFi".equals(NetStateUtil.GetNetype(context)) ? "1" : "0";
		return new AD_REQUEST(as, at, Build.DEVICE, Build.BRAND, "android",
				Build.VERSION.RELEASE, String.valueOf(dm.widthPixels),
				String.valueOf(dm.heightPixels), Build.SERIAL, cid, cr, "", "", isw, "", mac,
				aid, mac, "", type, pid, context.getPackageName(), Build.MODEL);
	}
}
