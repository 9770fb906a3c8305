/*
 * Click handler on PromoWebFragment's no-network text. When online, it shows the progress bar and
 * whitens the container over the placeholder. It hides the web view until
 * PromoPageClient.onPageFinished shows it again, reloads through initWebView and hides the text.
 * When offline, it resets the text and shows the toast again.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class PromoRetryListener implements View.OnClickListener {
	final PromoWebFragment fragment;

	PromoRetryListener(PromoWebFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (PromoWebFragment.isNetworkAvailable(fragment.getActivity())) {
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
