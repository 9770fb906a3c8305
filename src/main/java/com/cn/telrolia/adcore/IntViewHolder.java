/*
 * Keeps one IntView, built once at class load, and shares it with every caller.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.intad.IntView;

public final class IntViewHolder {
	
	private static final IntView instance = new IntView();

	public static IntView getInstance(){
		return instance;
	}
}
