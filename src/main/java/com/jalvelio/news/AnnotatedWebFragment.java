/*
 * Concrete web fragment that wires its views by hand. onCreate registers it as a view-change
 * listener, and onCreateView supplies the content view, inflating the loadweb layout when the
 * parent returns none. onViewCreated then fires the notifier, so onViewChanged binds the four
 * views and starts loading. findViewById is answered from that content view, so lookups made
 * before onCreateView return null.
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

public final class AnnotatedWebFragment extends WebFragment6 implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own while the listener registers,
        // then the previous one is restored, so registration lands on onViewChangedNotifier_ and
        // not on another fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.loadweb, container, false);
        }
        return contentView_;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields must be bound before loadContent runs, since it reads progressBar, webView,
        // container and noNetworkText directly.
        container = (LinearLayout) hasViews
                .findViewById(R.id.web_RelativeLayout1);
        progressBar = (ProgressBar) hasViews
                .findViewById(R.id.progress_webview);
        webView = (WebView) hasViews.findViewById(R.id.webview_fragment);
        noNetworkText = (TextView) hasViews.findViewById(R.id.nonet_webview);
        loadContent();
    }

}
