/*
 * Click handler for AltWebPageFragment's no-network label. When the network check passes, it shows
 * the progress bar, hides the WebView, paints the container white, reloads the page and hides the
 * label. Otherwise it resets the label text and shows the toast again, so the label stays in place
 * for another try.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class AltRetryClickListener implements View.OnClickListener {
    final AltWebPageFragment webFragment;

	AltRetryClickListener(AltWebPageFragment fragment) {
        webFragment = fragment;
    }

	@Override
	public void onClick(View v) {

		if (AltWebPageFragment.isNetworkAvailable(webFragment.getActivity())) {

            webFragment.progressBar.setVisibility(View.VISIBLE);
            webFragment.webView.setVisibility(View.GONE);
            webFragment.container.setBackgroundColor(Color.WHITE);
            webFragment.loadWebPage();
            webFragment.errorView.setVisibility(View.GONE);

		} else {
            webFragment.errorView.setText("重新加载");
            webFragment.showNoNetworkToast(webFragment.getActivity());
		}
	}
}
