/*
 * Binds the views of the web-page fragment with AndroidAnnotations' notifier. onCreate installs
 * this fragment's notifier while it registers itself as listener, then restores the previous one.
 * onCreateView inflates the loadweb layout unless the superclass already returned a view, and
 * onViewCreated then fires the notifier. onViewChanged looks up the container, error text, WebView
 * and progress bar before calling setupViews.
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

public final class WebViewFragment extends AltWebPageFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // The swap must wrap registration so this fragment lands on its own notifier; restoring
        // afterwards leaves any outer notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only the stored root and return null until onCreateView has set it.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.loadweb, container, false);
        }
        return rootView;
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Firing after super.onViewCreated means onViewChanged runs only once rootView is stored,
        // so its findViewById calls can succeed.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    	container = ((LinearLayout)hasViews.findViewById(R.id.web_RelativeLayout1));
    	errorView = ((TextView)hasViews.findViewById(R.id.nonet_webview));
    	webView = ((WebView)hasViews.findViewById(R.id.webview_fragment));
    	progressBar = ((ProgressBar)hasViews.findViewById(R.id.progress_webview));
        setupViews();
    }

}
