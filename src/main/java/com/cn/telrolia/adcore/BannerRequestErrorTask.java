package com.cn.telrolia.adcore;

final class BannerRequestErrorTask implements Runnable {
	private final int requestIndex;
	private BannerRequestTask task;

	BannerRequestErrorTask(BannerRequestTask n1, final int i) {
		task = n1;
		requestIndex = i;
	}

	public final void run() {
		task.adManager.bannerOnFail(requestIndex);
	}
}
