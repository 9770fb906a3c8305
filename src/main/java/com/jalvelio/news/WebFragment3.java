/*
 * Fragment hosting one WebView. After its views are bound, it enables JavaScript and DOM storage,
 * fits pages to the screen width, attaches WebFragmentClient, and loads the URL that buildBaiduUrl
 * gives for "1003". Back presses step back through the WebView's history and return true; with no
 * history left they return false.
 */
package com.jalvelio.news;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pack.mybluedc.R;

@EFragment(R.layout.loadweb)
public class WebFragment3 extends BaseFragment {
	@ViewById(R.id.webview_fragment)
	protected WebView webView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@AfterViews
	protected void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// 支持JAVA和JavaScript交互 
		webSettings.setJavaScriptEnabled(true);
		// 将图片调节到适合WebView的大小
	    webSettings.setUseWideViewPort(true);
		// 缩放至屏幕的大小
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    // Images load from the network, and the cache mode is the default.
	    webView.getSettings().setBlockNetworkImage(false);
	    webView.getSettings().setCacheMode(
	            WebSettings.LOAD_DEFAULT);// 设置 缓存模式 
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebFragmentClient(this));
		webView.loadUrl(buildBaiduUrl("1003", getActivity()));
	}
	@Override
	public boolean handleBackPressed() {
		if(webView.canGoBack()){
			webView.goBack(); //goBack()表示返回WebView的上一页面
            Log.v("webView.goBack()", "webView.goBack()");
            return true;
			}else{
	        Log.v("Conversatio退出", "Conversatio退出");
	        return false;
			}
	}
}
