/*
 * Performs one IntView ad request off the UI thread. It posts parameters tagged with the request
 * index to IntView.url and parses the JSON reply. A success reaches IntView through
 * IntRequestSuccessRunnable. A failure posts IntRequestFailPoster, which posts once more before
 * the error reaches doRequestError.
 */
package com.cn.telrolia.adcore;

import com.cn.valderel.intad.IntView;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.service.CustomHttpClient;
import com.cn.valderel.tools.JsonUtil;

public final class IntAdRequestTask implements Runnable {
	private final AD_REQUEST request;
	final IntView intView;
	private final int requestIndex;
	
	public IntAdRequestTask(final IntView intView, final AD_REQUEST adRequest, final int requestIndex) {
		this.intView = intView;
		request = adRequest;
		this.requestIndex = requestIndex;
	}

	@Override
	public final void run() {
		AD_RES adResponse;
		try {
			adResponse = JsonUtil.String2Res(CustomHttpClient.PostFromWebByHttpClient(IntView.url, 
					request.getParams(request, String.valueOf(requestIndex))));
		} catch (Exception e) {
			e.printStackTrace();
			intView.mHandler.post(new IntRequestFailPoster(this, requestIndex));
			return;
		}
		// Finished web request and retrieve response
		intView.mHandler.post(new IntRequestSuccessRunnable(this, adResponse));
	}
}
