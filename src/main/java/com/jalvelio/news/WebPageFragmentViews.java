/*
 * Subclass of WebPageFragment that binds the four views itself and then runs setupViews. During
 * onCreate it puts its own OnViewChangedNotifier in place so it registers itself as listener, then
 * restores the previous notifier. onCreateView keeps the root view, which findViewById searches.
 * onViewCreated then fires the notifier, so onViewChanged looks up the views by id and calls
 * setupViews. The order matters: until onCreateView has stored the root, findViewById returns null
 * and the views cannot be bound.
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

public final class WebPageFragmentViews extends WebPageFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Registration goes to the notifier that is current, so this instance's notifier is
        // swapped in first and the previous one is restored after super.onCreate.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        
    }

    @Override
    public View findViewById(final int id) {
        // Returns null before onCreateView has stored the root view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Falls back to inflating R.layout.loadweb, without attaching it, when the superclass
        // supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.loadweb, container, false);
        }
        return rootView;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the root view exists, so the lookups in onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    
    @Override
    public void onViewChanged(final HasViews hasViews) {
        // The fields must be set before setupViews, which reads progressBar, webView, container
        // and errorView.
        errorView = (TextView)hasViews.findViewById(R.id.nonet_webview);
        progressBar = (ProgressBar)hasViews.findViewById(R.id.progress_webview);
        webView = (WebView)hasViews.findViewById(R.id.webview_fragment);
        container = (LinearLayout)hasViews.findViewById(R.id.web_RelativeLayout1);
        setupViews();
    }

}
