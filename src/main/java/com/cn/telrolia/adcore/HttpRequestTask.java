/*
 * Executes a GET, then each request in the forward list in order, all on the same HttpClient, and
 * discards every response.
 */
package com.cn.telrolia.adcore;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpRequestTask implements Runnable {
	private final HttpClient client;
	private final HttpGet get;
	private final ArrayList requests;

	public HttpRequestTask(final HttpClient httpClient, final HttpGet httpGet, final ArrayList forwardList) {
		client = httpClient;
		get = httpGet;
		requests = forwardList;
	}

	@Override
	public final void run() {
		// Any exception, including one from the first GET, skips the remaining requests and is
		// only printed.
		try {
			client.execute(get);
			// A null or empty list ends the run after the first GET.
			if (requests == null || requests.equals("") || requests.size() == 0) 
				return;
			for (int i = 0; i < requests.size(); i++) {
				client.execute((HttpUriRequest)requests.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
