/*
 * Posted on the manager's handler after a failed banner request; it passes the request index to
 * bannerOnFail.
 */
package com.cn.telrolia.adcore;

final class BannerRequestErrorTask implements Runnable {
	private final int requestIndex;
	private BannerRequestTask task;

	BannerRequestErrorTask(BannerRequestTask task, final int requestIndex) {
		this.task = task;
		this.requestIndex = requestIndex;
	}

	public final void run() {
		task.adManager.bannerOnFail(requestIndex);
	}
}
