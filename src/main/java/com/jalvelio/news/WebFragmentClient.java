/*
 * http and https links load inside WebFragment3's WebView. Any other scheme is sent from the
 * fragment as an ACTION_VIEW intent and counted as handled, even when no app can open it; in that
 * case the exception is only printed.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebFragmentClient extends WebViewClient
{
	final WebFragment3 fragment;

	WebFragmentClient(WebFragment3 fragment)
	{
			this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		boolean handled = false;
		if (!(url.startsWith("http:") || url.startsWith("https:"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				this.fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			handled = true;
		}
		return handled;
	}
}
