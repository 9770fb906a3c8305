/*
 * Chrome client that WebFragment2.setupWebView installs on its web view; JavaScript alerts pass
 * through onJsAlert to the default WebChromeClient handling unchanged.
 */
package com.jalvelio.news;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertChromeClient extends WebChromeClient {
    final WebFragment2 owner;

    AlertChromeClient(WebFragment2 webFragment2) {
        this.owner = webFragment2;
    }

    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }
}
