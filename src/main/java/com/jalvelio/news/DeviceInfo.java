/*
 * Reads app and device state through Android services: the version name, network availability, and
 * integer codes for the SIM prefix and network type.
 */
package com.jalvelio.news;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cn.valderel.tools.NetStateUtil;

public class DeviceInfo
{
	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVersionName(Context context)
	{
	    try
	    {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		}
		catch (Exception e)
		{
			// Any exception gives a fixed fallback text in place of a version.
			e.printStackTrace();
			return "没获取到版本号";
		}
	}

	//判断是否有网络连接
	public static boolean isNetworkConnected(Context context)
	{
		// A null context or no active network gives false.
		if (context != null)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null)
			{
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
	//获取运营商类型
	public static int getCarrierType(Context context)
	{
		TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int carrierType = 0;
		String imsi ;
		// A null subscriber ID becomes empty text, so the prefix checks fall through to 99 instead
		// of throwing.
		if (tm.getSubscriberId() == null) {
			imsi = "";
		} else {
			imsi = tm.getSubscriberId();
		}
		// Prefix 46000 or 46002 gives 1, 46001 gives 3, 46003 gives 2.
		if(imsi.startsWith("46000") || imsi.startsWith("46002")){
			carrierType = 1;
		}else if(imsi.startsWith("46001")){
			carrierType = 3;
		}else if(imsi.startsWith("46003")){
			carrierType = 2;
		}else{
			carrierType = 99;
		}
		return carrierType;
	}
	//获取网络类型
	public static int getNetworkType(Context context)
	{
		String netType=NetStateUtil.GetNetype(context);
		int networkType=0;
		// Without a connection the result stays 0 whatever label is reported; connected, WiFi
		// gives 100, 2G to 5G give 2 to 5, an empty label 0 and any other 999.
		if(DeviceInfo.isNetworkConnected(context)){
			switch (netType){
				case "WiFi":
					networkType=100;
					break;
				case "2G":
					networkType=2;
					break;
				case "3G":
					networkType=3;
					break;
				case "4G":
					networkType=4;
					break;
				case "5G":
					networkType=5;
					break;
				case "":
					networkType=0;
					break;
				default:
					networkType=999;
					break;
			}

		}
		return  networkType;
	}

}
