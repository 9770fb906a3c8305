package com.jalvelio.news;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebFragment2 owner;

    RetryClickListener(WebFragment2 webFragment2) {
        this.owner = webFragment2;
    }

    /**
     * Shows progress and keeps the web view hidden until onPageFinished reveals it. Color -1 is
     * opaque white.
     */
    public void onClick(View view) {
        if (WebFragment2.isNetworkAvailable(this.owner.getActivity())) {
            this.owner.progressBar.setVisibility(0);
            this.owner.webView.setVisibility(8);
            this.owner.container.setBackgroundColor(-1);
            this.owner.setupWebView();
            this.owner.retryText.setVisibility(8);
            return;
        }
        this.owner.retryText.setText("重新加载");
        this.owner.showNoNetworkToast(this.owner.getActivity());
    }
}
