/*
 * Hands JavaScript alerts from the page back to WebChromeClient's default handling, so the
 * override changes nothing about how they show.
 */
package com.jalvelio.news;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsAlertChromeClient extends WebChromeClient
{
	final WebFragment5 fragment;

	JsAlertChromeClient(WebFragment5 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return super.onJsAlert(view, url, message, result);
	}
}
