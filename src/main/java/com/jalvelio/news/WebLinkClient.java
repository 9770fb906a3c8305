/*
 * Routes web view navigation: http and https links load in the view, and any other scheme is
 * offered to the system as a view intent. When a page finishes, the progress bar is hidden and
 * removed and the web view is shown.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebLinkClient extends WebViewClient {
    final WebFragment5 fragment;

    WebLinkClient(WebFragment5 fragment) {
        this.fragment = fragment;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                this.fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returned even when no app handled the intent, so the web view never loads such a
            // scheme itself.
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    public void onPageFinished(WebView view, String url) {
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
        this.fragment.container.removeView(this.fragment.progressBar);
        this.fragment.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }
}
