/*
 * Posted on IntView's handler after a failed request, it posts one more runnable there. The error
 * callback therefore runs one handler turn later.
 */
package com.cn.telrolia.adcore;

final class IntRequestFailPoster implements Runnable {
	private final int requestIndex;
	final IntAdRequestTask task;

	IntRequestFailPoster(final IntAdRequestTask task, final int requestIndex) {
		this.task = task;
		this.requestIndex = requestIndex;
	}

	public final void run() {
		task.intView.mHandler.post(new IntRequestErrorRunnable(this, requestIndex));
	}
}
