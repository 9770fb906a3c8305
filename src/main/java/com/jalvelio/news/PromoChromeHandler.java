/*
 * Chrome client installed by PromoWebFragment.initWebView. onJsAlert passes each alert to the
 * default WebChromeClient handling.
 */
package com.jalvelio.news;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PromoChromeHandler extends WebChromeClient {
	final PromoWebFragment fragment;

	PromoChromeHandler(PromoWebFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
