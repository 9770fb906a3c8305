/*
 * Converts dp to pixels as dp × densityDpi / 160, truncated: 10 dp at 480 dpi gives 30, 1.5 dp at
 * 240 dpi gives 2.
 */
package com.jalvelio.news;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtil
{
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue)
    {
        final float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dpValue * (densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }


}
