/*
 * Click handler for WebFragment2's retry text. With a network it shows progress, turns the
 * container white, reloads through setupWebView and hides the retry text; otherwise it resets the
 * retry label and shows the no-network toast again.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebFragment2 owner;

    RetryClickListener(WebFragment2 webFragment2) {
        this.owner = webFragment2;
    }

    /**
     * Shows progress and keeps the web view hidden until onPageFinished reveals it.
     */
    public void onClick(View view) {
        if (WebFragment2.isNetworkAvailable(this.owner.getActivity())) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
            this.owner.webView.setVisibility(View.GONE);
            this.owner.container.setBackgroundColor(Color.WHITE);
            this.owner.setupWebView();
            this.owner.retryText.setVisibility(View.GONE);
            return;
        }
        this.owner.retryText.setText("重新加载");
        this.owner.showNoNetworkToast(this.owner.getActivity());
    }
}
