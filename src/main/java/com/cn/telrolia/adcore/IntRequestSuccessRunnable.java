/*
 * Runs on IntView's handler after a successful request and passes the parsed response to
 * doRequestSuccess. The request index is not forwarded.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.model.AD_RES;

final class IntRequestSuccessRunnable implements Runnable {
	private final AD_RES response;
	private IntAdRequestTask task;
	
	IntRequestSuccessRunnable(IntAdRequestTask task, final AD_RES response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public final void run() {
		task.intView.doRequestSuccess(response);
	}

}
