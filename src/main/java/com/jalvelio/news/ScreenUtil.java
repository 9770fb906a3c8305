/*
 * Returns the activity's default display width and height in pixels.
 */
package com.jalvelio.news;

import android.app.Activity;

public class ScreenUtil
{
	public static int getScreenWidth(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}
}
