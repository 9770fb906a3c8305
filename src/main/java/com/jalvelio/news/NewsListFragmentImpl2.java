/*
 * Binds the annotated news fragment at run time. onCreate registers the fragment for view-change
 * callbacks, builds the adapter through AdapterFactory and calls initLists before the base
 * onCreate. onCreateView keeps the root view, inflating activity_main when the base returns none.
 * onViewCreated then triggers onViewChanged, which looks up the list, progress bar and pull view,
 * routes item clicks to onItemClicked and calls initViews. renderNews is moved onto the main
 * looper, and fetchNews onto a background task.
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

public final class NewsListFragmentImpl2 extends NewsListFragment2 implements HasViews, OnViewChangedListener {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during creation go to this fragment's notifier, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        View view;
        // Null until onCreateView has stored the root view.
        if (this.rootView == null) {
            view = null;
        } else {
            view = this.rootView.findViewById(id);
        }

        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.activity_main, container, false);
        }

        return this.rootView;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.adapter = AdapterFactory.create(this.getActivity());
        this.initLists();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.notifier.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews views) {
        this.listView = (SwipeListView)views.findViewById(R.id.listview);
        this.progressBar = (ProgressBar)views.findViewById(R.id.progressBar);
        this.pullRefresh = (Pull)views.findViewById(R.id.pull_refresh);
        if (this.listView != null) {
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewsListFragmentImpl2.this.onItemClicked(position);
                }
            });
        }

        // Runs even if the list was not found, and initViews uses listView right away.
        this.initViews();
    }

    /**
     * Always posts, even from the main thread, so the base renderNews runs later and this call
     * returns at once.
     */
    public void renderNews(final String result) {
        this.mainHandler.post(new Runnable() {
            public void run() {
                NewsListFragmentImpl2.super.renderNews(result);
            }
        });
    }

    public void fetchNews(final String url) {
        final String empty = "";
        BackgroundExecutor.Task task = new BackgroundExecutor.Task(empty, 0, empty) {
            public void execute() {
                try {
                    NewsListFragmentImpl2.super.fetchNews(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        };
        BackgroundExecutor.execute(task);
    }
}
