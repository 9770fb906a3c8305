/*
 * Fragment that shows a single web page in a WebView. Once the views are bound, loadContent either
 * loads the page or, when offline, swaps in a placeholder background and a tappable retry text
 * handled by RetryClickListener4. loadWebPage configures the WebView, attaches the chrome and page
 * clients and loads the page URL. Back presses step back through the WebView's history first.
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
public class WebFragment6 extends
        BaseFragment {
    @ViewById(R.id.webview_fragment)
    protected WebView webView;
    @ViewById(R.id.progress_webview)
    protected ProgressBar progressBar;
    @ViewById(R.id.web_RelativeLayout1)
    protected LinearLayout container;
    @ViewById(R.id.nonet_webview)
    protected TextView noNetworkText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    protected void loadContent() {
        if (isNetworkAvailable(getActivity())) {
            this.loadWebPage();
        } else {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            // The placeholder background stays until a successful retry sets the container to
            // white.
            container.setBackground(getResources().getDrawable(R.drawable.moren));
            noNetworkText.setVisibility(View.VISIBLE);
            noNetworkText.setOnClickListener(new RetryClickListener4(this));
            showNoNetworkToast(getActivity());
        }
    }

    final void loadWebPage() {
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 启用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用本地存储
        webView.getSettings().setDomStorageEnabled(true);
        // 滚动条风格
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 指定拦截器 (WebChromeClient类实现Alert等对话框)
        webView.setWebChromeClient(new AlertChromeClient2(this));
        // The page address comes from buildBaiduUrl with channel "1006", so it carries the device
        // and network parameters built there.
        webView.loadUrl(buildBaiduUrl("1006", getActivity()));
        // 页面jump在应用内部处理或在启动外部的浏览器活
        webView.setWebViewClient(new PageViewClient(this));
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true tells the host the back press was used for web history; false lets the
        // activity handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            Log.v("webView.goBack()", "webView.goBack()");
            return true;
        } else {
            Log.v("Conversatio退出", "Conversatio退出");
            return false;
        }

    }
}
