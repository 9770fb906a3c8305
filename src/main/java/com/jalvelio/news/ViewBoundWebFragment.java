/*
 * Binds WebFragment2's view fields by hand. onCreate installs this fragment's own notifier so
 * registerViewListener registers here, onCreateView keeps the root view, and onViewCreated fires
 * the notifier, whose onViewChanged looks up the four views and then runs initViews. Lookups go
 * through findViewById on rootView, so the fields can only be bound after onCreateView.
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

public final class ViewBoundWebFragment extends WebFragment2 implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current notifier so the registration lands on viewNotifier;
        // the previous one is put back afterwards, so registration by other components is
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has stored a root view.
     */
    public View findViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass returns no view, the loadweb layout is inflated here without being
        // attached to container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.loadweb, container, false);
        }
        return this.rootView;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewNotifier.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        this.progressBar = (ProgressBar) hasViews.findViewById(R.id.progress_webview);
        this.container = (LinearLayout) hasViews.findViewById(R.id.web_RelativeLayout1);
        this.retryText = (TextView) hasViews.findViewById(R.id.nonet_webview);
        this.webView = (WebView) hasViews.findViewById(R.id.webview_fragment);
        // initViews reads all four fields, so they are assigned first.
        initViews();
    }
}
