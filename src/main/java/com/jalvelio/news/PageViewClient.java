/*
 * Web view client for the web fragment. Links whose scheme is not http or https are handed to
 * other apps, and when a page finishes, the fragment's progress bar is removed and the web view is
 * shown.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageViewClient extends WebViewClient {

    final WebFragment6 fragment;

    PageViewClient(WebFragment6 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the URL even when no app accepts the
        // intent; http and https links return false and load in place.
        if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.container.removeView(fragment.progressBar);
        fragment.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);

    }

}
