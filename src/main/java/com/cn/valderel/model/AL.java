package com.cn.valderel.model;

import java.io.Serializable;

/**
 * 一条广告. a is the tap action (1 browser to cu, 3 SMS to ph with me, 5 download of cu saved as
 * an), pi the image, pn the advertised package; adtype 2 marks an interstitial ad.
 */
public class AL implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String ic;
	public int type;
	private int a;
	private String cu;
	private String an;
	private String ph;
	private String me;
	private String pi;
	private String pn;
	private int adtype;

	public int getA() {
		return a;
	}

	public void setA(int a) {
		this.a = a;
	}

	public String getCu() {
		return cu;
	}

	public void setCu(String cu) {
		this.cu = cu;
	}

	public String getAn() {
		return an;
	}

	public void setAn(String an) {
		this.an = an;
	}

	public String getPh() {
		return ph;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public String getMe() {
		return me;
	}

	public void setMe(String me) {
		this.me = me;
	}

	public String getPi() {
		return pi;
	}

	public void setPi(String pi) {
		this.pi = pi;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAdtype() {
		return adtype;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
}
