/*
 * Subclass of DetailsActivity that carries out its annotations. onCreate reads the article address
 * from the intent before the base setup runs. Setting the layout fires onViewChanged, which binds
 * the five view fields and then calls setupViews. loadInBackground and loadUrl are rerouted to
 * BackgroundExecutor and to a main-looper handler. The private super helpers, reached through the
 * static invoke methods, run the base bodies without that rerouting.
 */
package com.jalvelio.quicknews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvelio.news.DetailsLauncher;
import com.jalvelio.news.LoadDetailsTask;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class DetailsActivity_
    extends DetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private Handler handler_ =new Handler(Looper.getMainLooper());

    public static void invokeSuperLoadUrl(DetailsActivity_ activity, String url) {
        activity.superLoadUrl(url);
    }

    public static void invokeSuperLoadInBackground(DetailsActivity_ activity, String url) {
        activity.superLoadInBackground(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the listener registered next is attached to it; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // BaseActivity.onCreate requests no title bar, which Android accepts only before a content
        // view is set, so the layout is set afterwards; doing so triggers onViewChanged.
        setContentView(R.layout.acc);
    }

    private void registerListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentUrl();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API level 5 is the first back press (repeat count 0) sent to onBackPressed;
        // the key then still reaches DetailsActivity.onKeyDown, which steps back in the WebView
        // history when it can.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews) {
        progressBar = (ProgressBar) hasViews.findViewById(R.id.progress_acc);
        backButton = (TextView) hasViews.findViewById(R.id.back);
        webView = (WebView) hasViews.findViewById(R.id.webviewacc);
        adLayout = (RelativeLayout) hasViews.findViewById(R.id.ad);
        scrollView = (ScrollView) hasViews.findViewById(R.id.scrollview);
        // Must run after every field above is assigned, because setupViews uses webView and
        // backButton.
        setupViews();
    }

    @Override
    public void loadUrl(final String url) {
        // Posting to the main looper keeps WebView calls on the main thread whichever thread calls
        // loadUrl.
        handler_.post(new DetailsLauncher(this, url));
    }

    @Override
    public void loadInBackground(final String url) {
        // The task goes to BackgroundExecutor, so the caller's thread is not used for the load.
        BackgroundExecutor.execute(new LoadDetailsTask(this, "", 0, "", url));
    }

    /**
     * Calling loadUrl here would dispatch to the override above and post again; super reaches the
     * DetailsActivity body instead.
     */
    private void superLoadUrl(String url) {
        super.loadUrl(url);
    }

    private void superLoadInBackground(String url) {
        super.loadInBackground(url);
    }

}
