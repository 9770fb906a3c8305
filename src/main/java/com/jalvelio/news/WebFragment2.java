/*
 * Shows one web page in a fragment. With a network, initViews configures the WebView and loads the
 * URL built for "1010"; without one, it hides the web view and progress bar, shows a default
 * background and a retry text wired to RetryClickListener, and shows a toast. PageWebViewClient
 * later reveals the web view and removes the progress bar once a page finishes. Back presses walk
 * the WebView history first and are reported as unhandled when there is none.
 */
package com.jalvelio.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pack.mybluedc.R;

@EFragment(R.layout.loadweb)
public class WebFragment2 extends BaseFragment {
    @ViewById(R.id.webview_fragment)
    protected WebView webView;
    @ViewById(R.id.progress_webview)
    protected ProgressBar progressBar;
    @ViewById(R.id.web_RelativeLayout1)
    protected LinearLayout container;
    @ViewById(R.id.nonet_webview)
    protected TextView retryText;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @AfterViews
    protected void initViews() {
        if (isNetworkAvailable(getActivity())) {
            setupWebView();
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.GONE);
        this.container.setBackground(getResources().getDrawable(R.drawable.moren));
        this.retryText.setVisibility(View.VISIBLE);
        this.retryText.setOnClickListener(new RetryClickListener(this));
        showNoNetworkToast(getActivity());
    }

    /**
     * Called from initViews and from RetryClickListener. The chrome client is set before loadUrl,
     * the view client after it; PageWebViewClient keeps http and https in the view and sends other
     * schemes to an intent.
     */
    final void setupWebView() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebChromeClient(new AlertChromeClient(this));
        this.webView.loadUrl(buildBaiduUrl("1010", getActivity()));
        this.webView.setWebViewClient(new PageWebViewClient(this));
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true after stepping back keeps the press inside the web history; false lets it
        // go on past this fragment.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            Log.v("webView.goBack()", "webView.goBack()");
            return true;
        }
        Log.v("Conversatio退出", "Conversatio退出");
        return false;
    }
}
