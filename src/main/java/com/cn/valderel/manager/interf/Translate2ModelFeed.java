package com.cn.valderel.manager.interf;

import android.content.Context;

import com.cn.valderel.manager.Platform;
import com.cn.valderel.manager.feedmodels.FeedModelSuper;
import com.cn.valderel.manager.settings.FeedSetting;
import com.cn.valderel.model.AD_REQUEST;

import java.util.List;

/**
 *  各平台将 自己平台返回的BANNER ,INTER , SPLASH 信息直接解析成 Model
 *  
 * @param <T>
 */
public interface Translate2ModelFeed<T> {

	/**
	 * Turns one platform's raw results of type T into the shared FeedModelSuper list, so callers
	 * treat every platform alike.
	 */
	public List<FeedModelSuper> translate(final List<T> list, final String aid,final AdsListener listener,final AD_REQUEST request);
	
	/**
	 *  Feed类型 各自SDK的解析
	 * @param context
	 * @param platform
	 * @param listener
	 * @param cacheListener
	 */
	public void getFeed(final Context context, final Platform platform, final AdsListener listener, final OnAdsCacheListener cacheListener,final FeedSetting feedSetting);

}
