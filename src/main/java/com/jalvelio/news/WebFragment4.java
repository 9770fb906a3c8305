/*
 * Shows one web page in the loadweb layout, with a fallback for when there is no network. Once the
 * views are bound, loadContent runs. When online, it calls initWebView. When offline, it hides the
 * progress bar and web view, shows a placeholder background, and makes the text tappable through
 * WebRetryListener. initWebView makes the web view visible, enables JavaScript and DOM storage,
 * installs WebChromeHandler and WebPageClient, and loads the URL the base class builds from code
 * "1007".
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
public class WebFragment4 extends BaseFragment {
	@ViewById(R.id.webview_fragment)
	protected WebView webView;
	@ViewById(R.id.progress_webview)
	protected ProgressBar progressBar;

	@ViewById(R.id.web_RelativeLayout1)
	protected LinearLayout webContainer;
	@ViewById(R.id.nonet_webview)
	protected TextView noNetText;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	protected void loadContent() {
		if (isNetworkAvailable(getActivity())) {
			initWebView();
		} else {
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			webContainer
					.setBackground(getResources().getDrawable(R.drawable.moren));

			noNetText.setVisibility(View.VISIBLE);
			noNetText.setOnClickListener(new WebRetryListener(this));
			showNoNetworkToast(getActivity());
		}

	}

	final void initWebView() {
		// Setting the web view visible here undoes the GONE that WebRetryListener applies just
		// before calling this method.
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.loadUrl(buildBaiduUrl("1007", getActivity()));
		webView.setWebViewClient(new WebPageClient(this));
	}

	@Override
	public boolean handleBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
			Log.v("webView.goBack()", "webView.goBack()");
			return true;
		} else {
			Log.v("Conversatio退出", "Conversatio退出");
		}
		return false;
	}

}
