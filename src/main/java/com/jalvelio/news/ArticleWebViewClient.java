/*
 * Handles link loads and page completion for the web fragment. HTTP and HTTPS URLs load inside the
 * WebView, and any other scheme is handed to another app through a browsable VIEW intent. A
 * finished page swaps the progress bar for the WebView.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {
	final AltWebPageFragment fragment;

	ArticleWebViewClient(AltWebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("http:") && !url.startsWith("https:")) {
			// 当拦截的URL不是以http或https开头时，调用直接使用Intent启动程序
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			try {
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Returning true consumes the URL even when no app could handle it and the exception
			// was only logged.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		fragment.progressBar.setVisibility(View.INVISIBLE);
		//加载完后去掉进度条
		fragment.container.removeView(fragment.progressBar);
		fragment.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
		
	}
}
