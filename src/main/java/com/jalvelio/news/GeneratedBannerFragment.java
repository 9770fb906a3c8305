/*
 * Wires HomeFragment to its views and threads. onCreate registers this instance for view
 * callbacks, and onViewCreated then fires onViewChanged. onViewChanged looks up the progress bar,
 * pull-to-refresh and list views, hooks item clicks and calls initViews. showList is moved onto
 * the main looper and cacheAndLoad onto BackgroundExecutor. Each reaches the parent's version
 * through the superShowList and superCacheAndLoad bridges.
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

public final class GeneratedBannerFragment
  extends HomeFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This instance's notifier is swapped in while init_ registers, so the registration lands in
    // viewNotifier. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View findViewById(int id)
  {
    // Returns null until onCreateView has stored the root view.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating activity_main when the parent supplies no view.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(pack.mybluedc.R.layout.activity_main, container, false);
    }
    return this.rootView;
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
      this.listView.setOnItemClickListener(new ItemClickListener5(this));
    }
    initViews();
  }
  
  @Override
  public void showList(final String content)
  {
    // A caller on any thread gets the list bound on the main thread. UiMessageRunnable calls
    // superShowList, so the parent's method runs rather than this override again.
    this.handler.post(new UiMessageRunnable(this, content));
  }
  
  @Override
  public void cacheAndLoad(final String url)
  {
    // BackgroundMessageTask calls superCacheAndLoad on the executor's thread, so the parent's
    // loading never runs on the caller's thread.
    BackgroundExecutor.execute(new BackgroundMessageTask(this, "", 0, "", url));
  }
  
  void superShowList(String content)
  {
    super.showList(content);
  }
  
  void superCacheAndLoad(String url)
  {
    super.cacheAndLoad(url);
  }
}
