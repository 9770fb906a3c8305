/*
 * Fluent bag of feed options (keywords, ads type, download confirmation, size and key/value
 * extras) passed to getFeed as its FeedSetting argument. getInstance always returns the same
 * lazily created object, so options set for one request carry into the next unless they are set
 * again.
 */
package com.cn.valderel.manager.settings;

import java.util.ArrayList;

public class FeedSetting {

	/**
	 * 打开网页类型广告
	 */
	public static final int ADS_TYPE_OPENPAGE = 1;
	/**
	 * 应用下载类型广告
	 */
	public static final int ADS_TYPE_DOWNLOAD = 2;

	/**
	 * 广告组件最大缓存数量
	 */
	public static final int MAX_ASSETS_RESERVED = 15;

	private String keywords;
	/**
	 * Starts at 0, which is neither ADS_TYPE_OPENPAGE nor ADS_TYPE_DOWNLOAD; setAdsType stores any
	 * int without checking it.
	 */
	private int adsType;
	private boolean confirmDownloading = false;
	/**
	 * width and height stay 0 until set.
	 */
	private int width;
	private int height;
	private ArrayList<String[]> extras = null;
	

	private static class FeedSettingHolder {
		private static FeedSetting instance = new FeedSetting();
	}

	public final static FeedSetting getInstance() {
		return FeedSettingHolder.instance;
	}


	/**
	 * The list is created on first use and keeps duplicates in insertion order; getExtra returns
	 * null before any addExtra call.
	 */
	public FeedSetting addExtra(String key, String value) {
		if (extras == null)
			extras = new ArrayList<String[]>();
		
		extras.add(new String[]{key, value});
		return this;
	}
	
	public ArrayList<String[]> getExtra(){
		return extras;
	}

	public String getKeywords() {
		return keywords;
	}

	public FeedSetting setKeywords(String keywords) {
		this.keywords = keywords;
		return this;
	}

	public int getAdsType() {
		return adsType;
	}

	public FeedSetting setAdsType(int adsType) {
		this.adsType = adsType;
		return this;
	}

	public boolean isConfirmDownloading() {
		return confirmDownloading;
	}

	public FeedSetting setConfirmDownloading(boolean confirmDownloading) {
		this.confirmDownloading = confirmDownloading;
		return this;
	}


	public int getHeight() {
		return height;
	}


	public FeedSetting setHeight(int height) {
		this.height = height;
		return this;
	}


	public int getWidth() {
		return width;
	}


	public FeedSetting setWidth(int width) {
		this.width = width;
		return this;
	}

	private FeedSetting() {
	}
}
