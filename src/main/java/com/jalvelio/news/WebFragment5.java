/*
 * Shows a web page in a fragment, or an error view with a retry click when there is no network.
 * AndroidAnnotations injects the four views before setupViews runs; loadWebPage configures and
 * loads the WebView, and RetryClickListener2 calls it again once the network check passes.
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
public class WebFragment5 extends BaseFragment
{
	@ViewById(R.id.webview_fragment)
	protected WebView webView;
	@ViewById(R.id.progress_webview)
	protected ProgressBar progressBar;
	@ViewById(R.id.web_RelativeLayout1)
	protected LinearLayout container;
	@ViewById(R.id.nonet_webview)
	protected TextView errorText;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	protected void setupViews()
	{
		// Offline, the progress bar and web view are hidden, the background swapped and the error
		// text made clickable for retry.
		if (isNetworkAvailable(getActivity()))
		{
			loadWebPage();
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			container.setBackground(getResources().getDrawable(R.drawable.moren));
			errorText.setVisibility(View.VISIBLE);
			errorText.setOnClickListener(new RetryClickListener2(this));
			showNoNetworkToast(getActivity());
		}
	}

	final void loadWebPage()
	{
		// Settings and the chrome client are set before loadUrl, and the URL is built from "1005"
		// and the activity.
		webView.getSettings().setJavaScriptEnabled(true);//允许js脚本
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存策略
		webView.getSettings().setDomStorageEnabled(true);//客户端提供数据存储功能
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new JsAlertChromeClient(this));
		webView.loadUrl(buildBaiduUrl("1005", getActivity()));
		webView.setWebViewClient(new WebLinkClient(this));
	}

	@Override
	public boolean handleBackPressed()
	{
		// Returns true after stepping back in the web history so the back press is consumed; false
		// when there is no history, leaving it to the caller.
		if (webView.canGoBack())
		{
			webView.goBack();//返回上个页面
			Log.v("webView.goBack()", "webView.goBack()");
			return true;
		}
		else
		{
			Log.v("Conversatio退出", "Conversatio退出");
		}
		return false;
	}
}
