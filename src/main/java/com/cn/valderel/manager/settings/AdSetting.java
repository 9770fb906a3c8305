/*
 * Fluent holder for birthday, city, key, zip, hob and tag/value attributes, handed to getBanner as
 * its AdSetting argument. Every getInstance caller shares one object, so a value set anywhere
 * stays visible everywhere until it is overwritten, and arrays are kept by reference.
 */
package com.cn.valderel.manager.settings;

import java.util.ArrayList;
import java.util.Calendar;

public class AdSetting {

	private Calendar birthday;
	private String city;
	private String key[];
	private String zip;
	private String hob[];
	private ArrayList<String[]> userAttrs = null;

	/**
	 * The nested holder class is initialized on the first getInstance call, so the instance is
	 * created lazily under the JVM's class-initialization locking.
	 */
	private static class AdSettingHolder {
		private static AdSetting instance = new AdSetting();
	}

	public final static AdSetting getInstance() {
		return AdSettingHolder.instance;
	}

	public Calendar getBrithday() {
		return birthday;
	}

	public AdSetting setBrithday(Calendar birthday) {
		this.birthday = birthday;
		return this;
	}

	public String getCity() {
		return city;
	}

	public AdSetting setCity(String city) {
		this.city = city;
		return this;
	}

	public String[] getKey() {
		return key;
	}

	public AdSetting setKey(String[] key) {
		this.key = key;
		return this;
	}

	public String getZip() {
		return zip;
	}

	public AdSetting setZip(String zip) {
		this.zip = zip;
		return this;
	}

	public String[] getHob() {
		return hob;
	}

	public AdSetting setHob(String[] hob) {
		this.hob = hob;
		return this;
	}

	public ArrayList<String[]> getUserAttrs() {
		return userAttrs;
	}

	/**
	 * Each call appends a new {tag, value} pair, even for a tag already present; getUserAttrs
	 * returns null until the first call.
	 */
	public AdSetting setUserAttrs(String tag,String value) {
		if (userAttrs==null) {
			userAttrs = new ArrayList<String[]>();
		}
		String[]tagString={tag,value};
		userAttrs.add(tagString);
		return this;
	}

	
	private AdSetting() {

	}

}
