/*
 * Shows one web page in a WebView, or a no-network notice with a retry tap when the device is
 * offline. loadContent runs once the annotated views are bound. When online it calls setupWebView,
 * which turns on JavaScript and DOM storage, loads the URL built by the base class and keeps http
 * and https links inside the view. The progress bar stays until a page finishes, when it is
 * removed and the page is shown. handleBackPressed walks back through the page history before
 * leaving the key to the host.
 */
package com.jalvelio.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pack.mybluedc.R;

@EFragment(R.layout.loadweb)
public class WebFragment
        extends BaseFragment {
    /**
     * Filled in by the generated subclass from the loadweb layout before loadContent runs.
     */
    @ViewById(R.id.nonet_webview)
    protected TextView noNetView;
    @ViewById(R.id.progress_webview)
    protected ProgressBar progressBar;
    @ViewById(R.id.webview_fragment)
    protected WebView webView;
    @ViewById(R.id.web_RelativeLayout1)
    protected LinearLayout webContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    @AfterViews
    protected void loadContent() {
        //判断网络
        if (isNetworkAvailable(getActivity())) {
            setupWebView();
        } else {
            // When offline, the progress bar and page are hidden, the container shows a
            // placeholder drawable and the notice becomes tappable for a retry.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            webContainer.setBackground(getResources()
                    .getDrawable(R.drawable.moren));
            noNetView.setVisibility(View.VISIBLE);
            noNetView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // On retry the page stays hidden and the background turns opaque white;
                    // onPageFinished makes the page visible.
                    if (isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        webContainer.setBackgroundColor(Color.WHITE);
                        setupWebView();
                        noNetView.setVisibility(View.GONE);
                    } else {
                        // A failed retry relabels the notice and shows the toast again.
                        noNetView.setText("重新加载");
                        showNoNetworkToast(getActivity());
                    }
                }
            });
            // The no-network toast also appears on the first failed check, not only on retries.
            showNoNetworkToast(getActivity());
        }
    }

    /**
     * Called from both the first online check and a successful retry, so the settings and clients
     * are reapplied each time.
     */
    final void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.loadUrl(buildBaiduUrl("1008", getActivity()));
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https go to the system as ACTION_VIEW; a link that no
                // app handles is dropped.
                if ((!url.startsWith("http:")) && (!url.startsWith("https:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https URLs itself.
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.INVISIBLE);
                // The bar is detached on every finished page, not only the first.
                webContainer.removeView(progressBar);
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    public boolean handleBackPressed() {
        boolean isWeb = false;
        if (webView.canGoBack()) {
            webView.goBack();
            isWeb = true;
            Log.v("webView.goBack()", "webView.goBack()");
        } else {
            isWeb = false;
            Log.v("Conversatio退出", "Conversatio退出");
        }
        return isWeb;
    }
}
