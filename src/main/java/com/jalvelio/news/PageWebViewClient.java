package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str.startsWith("http:") || str.startsWith("https:")) {
            return false;
        }
        try {
            this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void onPageFinished(WebView webView, String str) {
        // 4 is INVISIBLE. The bar is then removed from the container once a page finishes.
        this.owner.progressBar.setVisibility(4);
        this.owner.container.removeView(this.owner.progressBar);
        this.owner.webView.setVisibility(0);
        super.onPageFinished(webView, str);
    }
}
