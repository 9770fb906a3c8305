/*
 * Concrete web fragment that binds WebFragment's four annotated views by id and then starts
 * loadContent. During onCreate its own notifier is installed so that initialize can register the
 * fragment, and the previous notifier is restored afterwards. onViewCreated fires that notifier,
 * and onViewChanged assigns the no-network text, container, WebView and progress bar before
 * loading. loadContent therefore runs each time a view is created.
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

public final class WebFragmentImpl
        extends WebFragment
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so this one is swapped in around initialize.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        View view;
        // Returns null until onCreateView has stored the root view.
        if (this.rootView == null) {
            view = null;
        } else {
            view = this.rootView.findViewById(id);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates loadweb itself, unattached, when the parent returns no view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(
                    R.layout.loadweb,
                    container,
                    false
            );
        }

        return this.rootView;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // All four views must be assigned before loadContent, which dereferences them directly.
        this.noNetView = ((TextView) views.findViewById(R.id.nonet_webview));
        this.webContainer = ((LinearLayout) views.findViewById(R.id.web_RelativeLayout1));
        this.webView = ((WebView) views.findViewById(R.id.webview_fragment));
        this.progressBar = ((ProgressBar) views.findViewById(R.id.progress_webview));
        this.loadContent();
    }
}
