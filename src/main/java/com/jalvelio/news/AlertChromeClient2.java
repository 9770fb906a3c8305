/*
 * Chrome client for the web fragment's WebView that leaves JavaScript alert dialogs raised by
 * loaded pages to the platform's default WebChromeClient handling.
 */
package com.jalvelio.news;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertChromeClient2 extends WebChromeClient {
    final WebFragment6 fragment;

    AlertChromeClient2(WebFragment6 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {

        return super.onJsAlert(view, url, message, result);


    }

}
