/*
 * Keeps one AdManager, built once at class load, and hands the same instance to every caller.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;

public final class AdManagerHolder {
	
	private static final AdManager instance = new AdManager((byte) 0);
	
	public static AdManager getInstance(){
		return instance;
	}

}
