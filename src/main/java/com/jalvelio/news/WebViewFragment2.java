/*
 * Binds the web fragment's views at run time. onCreate registers the fragment with its own
 * view-change notifier around the base onCreate. onCreateView keeps the root view and inflates
 * loadweb when the base returns none. onViewCreated triggers onViewChanged, which looks up the web
 * view, progress bar, container and error text before calling setupViews.
 */
package com.jalvelio.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class WebViewFragment2 extends WebFragment5 implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after creation, so only this fragment's registration
        // lands on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.initNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        View view;
        // Null before onCreateView stores the root view.
        if (this.rootView == null) {
            view = null;
        } else {
            view = this.rootView.findViewById(id);
        }

        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.loadweb, container, false);
        }

        return this.rootView;
    }

    private void initNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews views) {
        this.webView = (WebView)views.findViewById(R.id.webview_fragment);
        this.progressBar = (ProgressBar)views.findViewById(R.id.progress_webview);
        this.container = (LinearLayout)views.findViewById(R.id.web_RelativeLayout1);
        this.errorText = (TextView)views.findViewById(R.id.nonet_webview);
        // Called after all four fields are set; WebLinkClient later uses the progress bar,
        // container and web view.
        this.setupViews();
    }
}
