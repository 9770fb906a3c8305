package com.cn.valderel.listener;

/**
 * Told when the user cancels the banner from its overlay.
 */
public interface OnBannerDimssListener {
	public void onDismiss();
}
