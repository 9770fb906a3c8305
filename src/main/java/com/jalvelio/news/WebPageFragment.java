/*
 * Shows a web page inside a fragment, or a no-network state if the network check fails when the
 * views are set up. setupViews either calls loadWebPage, or hides the progress bar and WebView,
 * shows the error label and attaches RetryClickListener3, which calls loadWebPage again once the
 * network returns. loadWebPage configures the WebView, installs WebPageChromeClient and
 * WebPageViewClient, and loads the URL the base-class builder returns for "1002".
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
public class WebPageFragment extends BaseFragment {


	/**
	 * These views are read and changed directly by RetryClickListener3 and WebPageViewClient, so
	 * they need at least package access.
	 */
	@ViewById(R.id.webview_fragment)
	protected WebView webView;
	@ViewById(R.id.progress_webview)
	protected ProgressBar progressBar;
	@ViewById(R.id.web_RelativeLayout1)
	protected LinearLayout container;
	@ViewById(R.id.nonet_webview)
	protected TextView errorView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
	protected void setupViews() {
		// 有网络，加载
		if (isNetworkAvailable(this.getActivity())) {
			// The online path leaves visibility as inflated; the WebView is made visible later by
			// WebPageViewClient.onPageFinished.
			loadWebPage();
		} else// 无网络
		{
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			container.setBackground(getResources().getDrawable(R.drawable.moren));
			errorView.setVisibility(View.VISIBLE);
			// 设置点击事件，进行重新加载
			errorView.setOnClickListener(new RetryClickListener3(this));
			// 设置一个提示
			showNoNetworkToast(getActivity());
		}

	}

	/**
	 * Called from setupViews and from the retry listener, so each call applies the settings again
	 * and creates new client objects.
	 */
	final void loadWebPage() {
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间
		webView.setWebChromeClient(new WebPageChromeClient(this));
		webView.loadUrl(buildBaiduUrl("1002",getActivity()));// 加载需要显示的网页
		// WebPageViewClient.onPageFinished is what hides the progress bar and reveals the WebView
		// that the retry path hid.
		webView.setWebViewClient(new WebPageViewClient(this));
	}


	@Override
	public boolean handleBackPressed() {
		// Returns true when the WebView handled back by going to its previous page, and false when
		// it has no history, leaving back to the caller.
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
