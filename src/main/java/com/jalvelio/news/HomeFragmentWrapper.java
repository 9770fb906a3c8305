/*
 * Sets HomeFragment3 up the way AndroidAnnotations expects. onCreate installs this instance's
 * notifier while setup runs, onViewCreated fires it, and onViewChanged binds the progress bar,
 * pull layout and list before calling initViews. Two inherited calls are moved to the right
 * thread: showItems is posted to the main looper and fetchAndCache is queued on
 * BackgroundExecutor. Each then reaches the HomeFragment3 version through a forwarding method.
 */
package com.jalvelio.news;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalvelio.quicknews.wedget.swiptlistview.Pull;
import com.jalvelio.quicknews.wedget.swiptlistview.SwipeListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class HomeFragmentWrapper extends HomeFragment3 implements
        org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround super.onCreate so that listeners registered during setup attach
        // to this instance's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Returns null until onCreateView has produced a root view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass returns no view, activity_main is inflated without attaching it to
        // the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_main, container, false);
        }
        return rootView;
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter and lists are created during onCreate, before any view exists.
        adapter = AdapterFactory.create(getActivity());
        initLists();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        pullRefresh = ((Pull) hasViews.findViewById(R.id.pull_refresh));
        listView = ((SwipeListView) hasViews.findViewById(R.id.listview));
        // The click listener is set only when the list was found, but initViews runs either way.
        if (listView != null) {
            listView.setOnItemClickListener(new SwipeItemClickListener(this));
        }
        initViews();
    }

    @Override
    public void showItems(String content) {
        // The call reaches superShowItems on the main thread whatever thread called showItems.
        handler.post(new UiThreadCallback(this, content));
    }

    @Override
    public void fetchAndCache(String url) {
        BackgroundExecutor.execute(new BackgroundLoadTask(this, "", 0, "", url));
    }

    // Runs the inherited implementation once the call has been moved to the right thread
    void superShowItems(String content) {
        super.showItems(content);
    }

    /**
     * Called from BackgroundLoadTask on the worker thread.
     */
    void superFetchAndCache(String url) {
        super.fetchAndCache(url);
    }
}
