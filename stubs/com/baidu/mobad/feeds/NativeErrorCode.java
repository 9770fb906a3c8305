/*
 * Stand-in for Baidu's ad SDK (not served to this build): why a native request failed.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
	LOAD_AD_FAILED, CONFIG_ERROR, INTERNAL_ERROR
}
