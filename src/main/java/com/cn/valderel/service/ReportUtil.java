package com.cn.valderel.service;

import com.cn.telrolia.adcore.HttpRequestTask;
import com.cn.valderel.listener.OnAdsListener;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Show (type_s), click (type_c) and download (type_d) reports to the ad server, and the state of
 * the banner and interstitial requests they are made for.
 */
public class ReportUtil {
	public static String url = "http://ads.example/report";

	public static final String type_s = "show";
	public static final String type_c = "click";
	public static final String type_d = "download";

	public static OnAdsListener bannerListenr;
	public static OnAdsListener intListenr;
	public static AD_REQUEST adRequestBanner;
	public static AD_REQUEST adRequestInt;
	public static AtomicInteger getBannerCount = new AtomicInteger(1);
	public static AtomicInteger getIntCount = new AtomicInteger(1);

	/**
	 * Reports an ad of the banner or interstitial request, then tells that request's listener.
	 */
	public static void StartReport(String type, AL al, AD_REQUEST request, int cnt) {
		send(url + "/" + type + request.getParams(al, type, request, cnt));
		OnAdsListener listener = request == adRequestInt ? intListenr : bannerListenr;
		if (listener == null) {
			return;
		}
		if (type.equals(type_s)) {
			listener.onShow();
		} else if (type.equals(type_c)) {
			listener.onClick();
		} else if (type.equals(type_d)) {
			listener.downloadSuccess();
		}
	}

	/**
	 * Reports an ad of a mediated platform by its id.
	 */
	public static void StartReport(String type, String aid, AD_REQUEST request) {
		send(url + "/" + type + request.getParams(aid, request));
	}

	private static void send(String reportUrl) {
		new Thread(new HttpRequestTask(new DefaultHttpClient(), new HttpGet(reportUrl), null)).start();
	}
}
