/*
 * Click handler for the web fragment's no-network text. With a connection, it shows the progress
 * bar, hides the web view and the retry text, and reloads the page; without one, it relabels the
 * text and shows the no-network toast.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class RetryClickListener4 implements View.OnClickListener {

    final WebFragment6 fragment;

    RetryClickListener4(WebFragment6 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (WebFragment6.isNetworkAvailable(fragment.getActivity())) {
            // 显示加载条
            fragment.progressBar.setVisibility(View.VISIBLE);
            //隐藏webview
            fragment.webView.setVisibility(View.GONE);
            fragment.container.setBackgroundColor(Color.WHITE);
            // 重新加载WebView
            fragment.loadWebPage();
            // 隐藏重试按钮
            fragment.noNetworkText.setVisibility(View.GONE);
        } else {
            this.fragment.noNetworkText.setText("重新加载");
            fragment.showNoNetworkToast(fragment.getActivity());
        }
    }
}
