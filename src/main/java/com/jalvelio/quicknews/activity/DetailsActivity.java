package com.jalvelio.quicknews.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvelio.news.DetailsBackListener;
import com.jalvelio.news.DetailsWebViewClient;
import com.jalvelio.news.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pack.mybluedc.R;

/**
 * Shows a news article in a WebView.
 * Falls back to cached content when there is no network.
 */
@EActivity(R.layout.acc)
public class DetailsActivity extends BaseActivity {

    /**
     * WebView that displays news article
     */
    @ViewById(R.id.webviewacc)
    public WebView webView;

    /**
     * Scrollable view to show content beyond bounds
     */
    @ViewById(R.id.scrollview)
    public ScrollView scrollView;

    @ViewById(R.id.ad)
    protected RelativeLayout adLayout;

    /**
     * Loader
     */
    @ViewById(R.id.progress_acc)
    protected ProgressBar progressBar;

    /**
     * Back button
     */
    @ViewById(R.id.back)
    protected TextView backButton;

    /**
     * HTML address of the news article
     */
    private String newsUrl;

    int retryCount = 0;

    /**
     * Static accessor so code outside this class can read the private URL.
     */
    public static String getNewsUrl(DetailsActivity activity) {
        return activity.newsUrl;
    }

    @AfterInject
    public void readIntentUrl() {
        try {
            final Intent intent = getIntent();
            newsUrl = intent.getStringExtra("newModle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    @AfterViews
    public void setupViews() {
        try {
            showLoading();
            final WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Reports a desktop Chrome browser instead of the WebView's default user agent.
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64)" +
                    " AppleWebKit/537.36(KHTML,like Gecko)" +
                    " Chrome/31.0.1650.63 Safari/537.36");
            loadContent(newsUrl);
            backButton.setOnClickListener(new DetailsBackListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loader handler for the current article page
     * @param url current address
     */
    private void loadContent(final String url) {
        // When offline, the loading dialog is hidden at once and the page comes only from the
        // cache; nothing is shown if newsUrl has no entry.
        if(isNetworkConnected()) {
            loadInBackground(url);
        } else {
            hideLoading();
            showToast(getString(R.string.not_network));
            // Load cached data in case of no internet
            String data = loadCache(newsUrl);
            if(!StringUtils.isEmpty(data)) {
                // The cached value is the page content, shown with the article's address as base.
                webView.setWebViewClient(new DetailsWebViewClient(this));
                webView.loadDataWithBaseURL(newsUrl, data, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Uses Android Annotations lib to load
     * the URL on a background thread
     *
     * @param url current address
     */
    @Background
    public void loadInBackground(final String url) {
        // In the generated subclass this runs on a background executor; loadUrl then posts the
        // actual load back to the main thread.
        try {
            loadUrl(url);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets a new {@code WebViewClient} and calls
     * {@code WebView#loadUrl} to load the new URL
     *
     * @param url current address
     */
    @UiThread
    public void loadUrl(final String url) {
        webView.setWebViewClient(new DetailsWebViewClient(this));
        webView.loadUrl(url);
        // With a null URL the loading dialog stays on screen.
        if(url != null) {
            hideLoading();
        }
    }

    /**
     * {@inheritDoc}
     * Overriding default behaviour for the back button
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and leaves the activity only when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * {@inheritDoc}
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
