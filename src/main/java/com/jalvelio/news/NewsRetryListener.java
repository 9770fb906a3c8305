/*
 * Click handler on NewsWebFragment's no-network text. When the network is back, it whitens the
 * container over the placeholder background, shows the progress bar, reloads through initWebView
 * (which makes the web view visible again) and hides the text. Otherwise it resets the text and
 * repeats the toast.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class NewsRetryListener implements View.OnClickListener {
	final NewsWebFragment fragment;

	NewsRetryListener(NewsWebFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (NewsWebFragment.isNetworkAvailable(fragment.getActivity())) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.webView.setVisibility(View.GONE);
			fragment.webContainer.setBackgroundColor(Color.WHITE);
			fragment.initWebView();

			fragment.noNetText.setVisibility(View.GONE);
		} else {
			fragment.noNetText.setText("重新加载");
			fragment.showNoNetworkToast(fragment.getActivity());
		}
	}
}
