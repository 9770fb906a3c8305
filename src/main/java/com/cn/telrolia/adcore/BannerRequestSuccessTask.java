package com.cn.telrolia.adcore;

import com.cn.valderel.model.AD_RES;

final class BannerRequestSuccessTask implements Runnable {
	private final int requestIndex;
	private BannerRequestTask task;
	private final AD_RES response;

	BannerRequestSuccessTask(BannerRequestTask n1, final int i, final AD_RES ad_res) {
		task = n1;
		requestIndex = i;
		response = ad_res;
	}

	public final void run() {
		task.adManager.onAdResponse(requestIndex, response);
	}
}
