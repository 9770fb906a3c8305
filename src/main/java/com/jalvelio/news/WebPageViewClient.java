/*
 * Handles navigation and page-finished events for WebPageFragment's WebView. A URL that starts
 * with neither http: nor https: is handed to the system as an ACTION_VIEW intent instead of being
 * loaded. When a page finishes, the progress bar is hidden and removed from the container, and the
 * WebView is made visible.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {
	final WebPageFragment webFragment;

	WebPageViewClient(WebPageFragment fragment) {
		webFragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ((!url.startsWith("http:")) && (!url.startsWith("https:"))) {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				webFragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Returns true even when no activity could handle the intent, so the WebView skips
			// loading that URL.
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Ends the loading state that setupViews or the retry listener left by hiding the WebView
		// and showing the progress bar.
		webFragment.progressBar.setVisibility(View.INVISIBLE);
		webFragment.container.removeView(webFragment.progressBar);
		webFragment.webView.setVisibility(View.VISIBLE);

		super.onPageFinished(view, url);
	}

}
