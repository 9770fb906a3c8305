package com.cn.valderel.model;

import java.util.ArrayList;

/**
 * 广告请求结果: the ads (al) and the banner's switch interval in seconds (il, integer text).
 */
public class AD_RES {
	private ArrayList<AL> al;
	private String il;

	public ArrayList<AL> getAl() {
		return al;
	}

	public void setAl(ArrayList<AL> al) {
		this.al = al;
	}

	public String getIl() {
		return il;
	}

	public void setIl(String il) {
		this.il = il;
	}
}
