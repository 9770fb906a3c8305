/*
 * Sends a form POST with fixed timeouts and returns the answer body as UTF-8 text; network
 * failures reach the caller as thrown exceptions.
 */
package com.cn.valderel.service;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.List;

public class CustomHttpClient {

	/**
	 * Posts params as a form to url and returns the answer's body; an answer other than 200
	 * throws.
	 */
	public static String PostFromWebByHttpClient(String url, List<NameValuePair> params) throws Exception {
		HttpClient client = new DefaultHttpClient();
		// The client allows up to 10 s to connect and 20 s of read silence before the call throws.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		HttpPost post = new HttpPost(url);
		// Form fields are encoded as UTF-8, the same charset used to decode the body below.
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse response = client.execute(post);
		// For example, a 404 answer throws Exception("http status 404"), and the body is never
		// read.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception("http status " + response.getStatusLine().getStatusCode());
		}
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
