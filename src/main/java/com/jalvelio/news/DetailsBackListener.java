/*
 * Back control for DetailsActivity: it steps back through the WebView's history, and finishes the
 * activity only once there is nothing left to go back to.
 */
package com.jalvelio.news;

import android.view.View;

import com.jalvelio.quicknews.activity.DetailsActivity;

public class DetailsBackListener implements View.OnClickListener {
    final DetailsActivity activity;

    public DetailsBackListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
