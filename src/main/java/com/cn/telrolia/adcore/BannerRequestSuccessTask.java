/*
 * Carries a parsed banner response and its request index from the request thread onto the
 * manager's handler. There, run passes both to onAdResponse.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.model.AD_RES;

final class BannerRequestSuccessTask implements Runnable {
	private final int requestIndex;
	private BannerRequestTask task;
	private final AD_RES response;

	BannerRequestSuccessTask(BannerRequestTask task, final int requestIndex, final AD_RES response) {
		this.task = task;
		this.requestIndex = requestIndex;
		this.response = response;
	}

	public final void run() {
		task.adManager.onAdResponse(requestIndex, response);
	}
}
