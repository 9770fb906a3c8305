/*
 * Builds xUtils ImageOptions for two image slots; INSTANCE holds no state, and each static method
 * builds a fresh object.
 */
package com.jalvelio.news;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

import pack.mybluedc.R;

public enum ImageOptionsFactory
{
    INSTANCE;

    public static ImageOptions createImageOptions()

    {
        // 172 by 120 dp, converted to pixels, with the same drawable shown while loading and on
        // failure; decoded images may stay in memory cache.
        return new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(172), DensityUtil.dip2px(120))
                .setLoadingDrawableId(R.drawable.base_article_bigimage)
                .setFailureDrawableId(R.drawable.base_article_bigimage)
                .setUseMemCache(true)
                .build();
    }

    @SuppressLint("NewApi")
	public static ImageOptions createAvatarOptions()
    {
        // Avatar size 48 by 35 dp, center-cropped, with its own failure drawable.
        return new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(48), DensityUtil.dip2px(35))
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.base_article_bigimage)
                .setFailureDrawableId(R.drawable.aeer)
                .setUseMemCache(true)
                .build();
    }
}
