/*
 * Keeps one ImageInitFromWeb, built once at class load, and returns that same instance to every
 * caller.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.intad.ImageInitFromWeb;

public final class ImageInitHolder {
	
	private static final ImageInitFromWeb instance = new ImageInitFromWeb();
	
	public static ImageInitFromWeb getInstance(){
		return instance;
	}

}
