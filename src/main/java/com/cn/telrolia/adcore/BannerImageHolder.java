/*
 * Holds one shared banner image loader, built once when the class loads and returned by
 * getInstance.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.ImageInitFromWebByBanner;

public final class BannerImageHolder {
	private static final ImageInitFromWebByBanner instance = new ImageInitFromWebByBanner((byte) 0);
	 
    public static  ImageInitFromWebByBanner getInstance() {
        return instance;
    }
}
