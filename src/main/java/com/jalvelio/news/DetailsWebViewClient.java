/*
 * Decides, for each navigation in DetailsActivity's WebView, whether the WebView loads the URL
 * itself. Any URL other than the activity's news URL first scrolls its scroll view back to the
 * top. http and https URLs then load in the WebView, since false is returned. Other schemes go to
 * an ACTION_VIEW intent and are reported as handled even when no activity can open them, in which
 * case the exception is only printed.
 */
package com.jalvelio.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvelio.quicknews.activity.DetailsActivity;

    public class DetailsWebViewClient extends WebViewClient {
        final DetailsActivity activity;

        public DetailsWebViewClient(DetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean handled = false;
            if (!DetailsActivity.getNewsUrl(activity).equals(url)) {
                activity.scrollView.scrollTo(0, 0);
            }
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                handled = true;
            }
            return handled;
        }
    }
