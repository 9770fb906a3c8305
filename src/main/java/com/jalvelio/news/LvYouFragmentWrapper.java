/*
 * Binds LvYouFragment to its views and threads. Registering in onCreate makes onViewCreated call
 * onViewChanged, which looks up the views, routes list taps to onItemClicked and runs setupViews.
 * Overrides move showItems onto the main looper and fetchInBackground onto BackgroundExecutor.
 * WrapperUiMessageRunnable comes back through superShowItems to reach the parent's code.
 */
package com.jalvelio.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalvelio.quicknews.wedget.swiptlistview.Pull;
import com.jalvelio.quicknews.wedget.swiptlistview.SwipeListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LvYouFragmentWrapper
  extends LvYouFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // viewNotifier is current only while init_ registers this instance, and the previous notifier
    // is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View findViewById(int id)
  {
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(pack.mybluedc.R.layout.activity_main, container, false);
    }
    return this.rootView;
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // initLists runs here, after the adapter is created and before any view exists.
    this.adapter = AdapterFactory.create(getActivity());
    initLists();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.viewNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.progressBar = ((ProgressBar)hasViews.findViewById(pack.mybluedc.R.id.progressBar));
    this.pullRefresh = ((Pull)hasViews.findViewById(pack.mybluedc.R.id.pull_refresh));
    this.listView = ((SwipeListView)hasViews.findViewById(pack.mybluedc.R.id.listview));
    if (this.listView != null) {
      // WrapperItemClickListener2 passes the raw position on; onItemClicked removes the header
      // offset.
      this.listView.setOnItemClickListener(new WrapperItemClickListener2(this));
    }
    // setupViews runs only after the three views above are assigned, because it uses both the list
    // and the pull-to-refresh view.
    setupViews();
  }
  
  @Override
  public void showItems(String json)
  {
    // Every showItems call, including the offline one in loadData, is posted, so rows are bound on
    // the main thread whatever thread made the call.
    this.mainHandler.post(new WrapperUiMessageRunnable(this, json));
  }
  
  @Override
  public void fetchInBackground(String url)
  {
    // The fetch is queued on BackgroundExecutor as a BackgroundTask3 that carries the URL, so the
    // caller does not wait for it.
    BackgroundExecutor.execute(new BackgroundTask3(this, "", 0, "", url));
  }
  
  void superShowItems(String json)
  {
    super.showItems(json);
  }
  
  void superFetchInBackground(String url)
  {
    super.fetchInBackground(url);
  }
}
