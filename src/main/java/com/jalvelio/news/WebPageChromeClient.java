/*
 * Gives WebPageFragment's WebView a Chrome client whose alert hook returns the default
 * WebChromeClient handling.
 */
package com.jalvelio.news;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
	final WebPageFragment webFragment;

	WebPageChromeClient(WebPageFragment fragment) {
		webFragment = fragment;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
