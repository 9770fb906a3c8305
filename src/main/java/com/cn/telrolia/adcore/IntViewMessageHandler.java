/*
 * Handler for IntView whose handleMessage ignores every message. The IntView given to the
 * constructor is not kept.
 */
package com.cn.telrolia.adcore;

import android.os.Handler;
import android.os.Message;

import com.cn.valderel.intad.IntView;

public final class IntViewMessageHandler extends Handler {

	public IntViewMessageHandler(final IntView intView) {}
	
	@Override
	public final void handleMessage(Message msg) {
	}
}
