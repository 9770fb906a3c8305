package com.cn.valderel.listener;

/**
 * Told when a batch of banner images has been loaded, or could not be.
 */
public interface OnPicCacheOverListener {
	public void onPicChacheOver(int notifyId);
	public void onPicChacheError(int notifyId);
}
