/*
 * Concrete news list fragment that binds its views after creation and moves network work off the
 * UI thread. onCreate installs its own OnViewChangedNotifier while initialize registers this
 * fragment and builds the adapter, then restores the previous notifier. onViewCreated later fires
 * that notifier, so onViewChanged binds the list, pull-to-refresh and progress bar and then calls
 * setupListView. fetchNews runs its parent version on the BackgroundExecutor, and
 * parseNewsResponse hands its parent version to a main-looper Handler.
 */
package com.jalvelio.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.jalvelio.quicknews.wedget.swiptlistview.Pull;
import com.jalvelio.quicknews.wedget.swiptlistview.SwipeListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class NewsListFragmentImpl
        extends NewsListFragment3
        implements HasViews, OnViewChangedListener {
    private Handler handler;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    public NewsListFragmentImpl() {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in initialize goes to whichever notifier is current, so this one is
        // installed first and the previous one is restored only after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        View view;
        // Before onCreateView has stored a root view, every lookup returns null.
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
        // Falls back to inflating activity_main, unattached to the container, when the parent
        // creates no view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(
                    R.layout.activity_main,
                    container,
                    false
            );
        }

        return this.rootView;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.newsAdapter = AdapterFactory.create(this.getActivity());
        this.initLists();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // The item click listener is attached only when the list was found, and it forwards the
        // row position to onNewsItemClick.
        this.listView = (SwipeListView) views.findViewById(R.id.listview);
        this.pullRefresh = (Pull) views.findViewById(R.id.pull_refresh);
        this.progressBar = (ProgressBar) views.findViewById(R.id.progressBar);
        if (this.listView != null) {
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewsListFragmentImpl.this.onNewsItemClick(position);
                }
            });
        }
        this.setupListView();
    }

    @Override
    public void parseNewsResponse(String response) {
        // The response is parsed later on the main thread.
        this.handler.post(new Runnable() {
            public void run() {
                NewsListFragmentImpl.super.parseNewsResponse(response);
            }
        });
    }

    @Override
    public void fetchNews(String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    NewsListFragmentImpl.super.fetchNews(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
