/*
 * WebViewClient for WebFragment4. It decides by scheme which links the WebView loads, and when a
 * page finishes it removes the progress bar from the container and shows the web view.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebFragment4 fragment;

	WebPageClient(WebFragment4 fragment) {
		super();
		this.fragment = fragment;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only http(s) links stay in the WebView; other schemes go to an external app
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return false;
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Returning true tells the WebView not to load the URL itself, even when starting an
			// app failed and the exception was only printed.
			return true;
		}
	}

	public void onPageFinished(WebView view, String url) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.webContainer.removeView(fragment.progressBar);
		fragment.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}
}
