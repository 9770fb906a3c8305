/*
 * Performs one banner ad request off the UI thread. It posts the request parameters, tagged with
 * the request index, to AdManager.url and parses the JSON reply into an AD_RES. The outcome goes
 * back through the manager's handler as either a success or an error task.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.service.CustomHttpClient;
import com.cn.valderel.tools.JsonUtil;

public final class BannerRequestTask implements Runnable{
	private final AD_REQUEST request;
	final AdManager adManager;
	private final int requestIndex;
	
	/**
	 * @param adRequest http request object
	 */
	public BannerRequestTask(final AdManager adManager, final AD_REQUEST adRequest, final int requestIndex) {
		this.adManager = adManager;
		request = adRequest;
		this.requestIndex = requestIndex;
	}
	
	@Override
	public final void run() {
		final AD_RES adResponse;
		// Any exception, from the network or from parsing, posts the error task and returns. A run
		// therefore posts either the error task or the success task, never both.
		try {
			adResponse = JsonUtil.String2Res(
					CustomHttpClient.PostFromWebByHttpClient(AdManager.url, request.getParams(request, String.valueOf(requestIndex))));
		} catch (Exception e) {
			e.printStackTrace();
			adManager.mHandler.post(new BannerRequestErrorTask(this, requestIndex));
			return;
		}
		// Finished web request and retrieve response
		adManager.mHandler.post(new BannerRequestSuccessTask(this, requestIndex, adResponse));
	}
}
