package com.cn.valderel.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * Background of the banner overlay's panels: grey with a darker edge.
 */
public class BangBackGroundShape {

	public static GradientDrawable getBackground() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(0xff949494);
		drawable.setStroke(1, 0xff6e6e6e);
		return drawable;
	}
}
