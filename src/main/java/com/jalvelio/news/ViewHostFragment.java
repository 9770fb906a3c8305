/*
 * Subclass of WebFragment3 that binds its web view by hand. onCreate registers this fragment with
 * its own OnViewChangedNotifier, and onCreateView keeps the root so findViewById can search it.
 * onViewCreated fires the notifier, and onViewChanged then looks up only the web view and calls
 * the inherited initWebView.
 */
package com.jalvelio.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class ViewHostFragment extends WebFragment3
    implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is swapped in as the current one so registerViewListener records
    // into it. The old notifier is reinstated after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // If the parent returns no view, the loadweb layout is inflated with attachToRoot false, since
    // the fragment manager adds the returned view to the container.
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
    // Only the web view is bound here, and it must be assigned before initWebView runs.
    webView = (WebView) hasViews.findViewById(R.id.webview_fragment);
    initWebView();
  }
}
