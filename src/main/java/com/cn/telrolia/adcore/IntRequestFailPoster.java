package com.cn.telrolia.adcore;

final class IntRequestFailPoster implements Runnable {
	private final int requestIndex;
	final IntAdRequestTask task;

	IntRequestFailPoster(final IntAdRequestTask intAdRequestTask, final int i) {
		task = intAdRequestTask;
		requestIndex = i;
	}

	public final void run() {
		task.intView.mHandler.post(new IntRequestErrorRunnable(this, requestIndex));
	}
}
