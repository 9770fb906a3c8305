package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final WebFragment2 owner;

    PageWebViewClient(WebFragment2 webFragment2) {
        this.owner = webFragment2;
    }

    /**
     * http and https stay in the web view. Any other scheme goes to an ACTION_VIEW intent, and is
     * dropped if no app handles it.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            this.owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void onPageFinished(WebView webView, String url) {
        // The bar is hidden, then removed from the container once a page finishes.
        this.owner.progressBar.setVisibility(View.INVISIBLE);
        this.owner.container.removeView(this.owner.progressBar);
        this.owner.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(webView, url);
    }
}
