/*
 * Callback pair for a cache request: a failure message, or the FeedModelSuper list that was
 * produced.
 */
package com.cn.valderel.manager.interf;

import com.cn.valderel.manager.feedmodels.FeedModelSuper;

import java.util.List;

public interface OnAdsCacheListener {
	public void onCacheFail(String msg);
	public void onCacheSuccess(List<FeedModelSuper> adsList);
}
