/*
 * Posted after a failed interstitial image load; it only calls incrementShowInt on the shared
 * interstitial view.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.intad.IntView;

final class ShowCountTask implements Runnable {

	ShowCountTask(InterImageLoadTask interImageLoadTask) {
		super();
	}

	@Override
	public final void run() {
		IntView.getInstance().incrementShowInt();
	}
}
