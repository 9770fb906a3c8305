/*
 * Subclass of NewsWebFragment that binds its views by hand. onCreate registers this fragment with
 * its own OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated then fires
 * the notifier, which calls onViewChanged to look up the four views and run loadContent. The order
 * matters, because the fields that loadContent reads stay null until onViewChanged has run.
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

public final class NewsWebFragmentViews extends NewsWebFragment
    implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the current one, so the registration below
    // lands in it. The previous notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups go through the root kept by onCreateView, so each one yields null before that has
    // run.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When the parent supplies no view, the loadweb layout is inflated with attachToRoot false,
    // and the fragment manager adds it to the container.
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
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    progressBar = (ProgressBar) hasViews.findViewById(R.id.progress_webview);
    noNetText = (TextView) hasViews.findViewById(R.id.nonet_webview);
    webView = (WebView) hasViews.findViewById(R.id.webview_fragment);
    webContainer = (LinearLayout) hasViews.findViewById(R.id.web_RelativeLayout1);
    // Runs after all four fields are assigned, since loadContent reads every one of them.
    loadContent();
  }
}
