/*
 * Click handler for WebPageFragment's no-network label. When the network check passes, it shows
 * the progress bar, keeps the WebView hidden until WebPageViewClient.onPageFinished reveals it,
 * paints the container white and reloads. Otherwise it resets the label text and shows the toast
 * again.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    final WebPageFragment webFragment;

    RetryClickListener3(WebPageFragment fragment) {
        webFragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (WebPageFragment.isNetworkAvailable(webFragment.getActivity())) {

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
