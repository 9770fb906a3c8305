/*
 * Last hop of a failed IntView request. It runs on IntView's handler and passes the request index
 * to doRequestError through the poster's task.
 */
package com.cn.telrolia.adcore;

final class IntRequestErrorRunnable implements Runnable {
	private final int requestIndex;
	private IntRequestFailPoster poster;
	
	IntRequestErrorRunnable(IntRequestFailPoster poster, final int requestIndex) {
		this.poster = poster;
		this.requestIndex = requestIndex;
	}

	@Override
	public final void run() {
		poster.task.intView.doRequestError(requestIndex);
	}

}
