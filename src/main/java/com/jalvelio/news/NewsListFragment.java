/*
 * Applies the same view-injection wiring to HomeFragment2. onCreate registers for view callbacks
 * and creates the adapter and collections. onViewCreated triggers onViewChanged, which finds the
 * refresh, list and progress views, routes row clicks through ItemClickListener2 and calls
 * setupViews. showNews is re-posted to the main looper. fetchNews runs the base fetch inside a
 * BackgroundExecutor task and reports any Throwable to the default uncaught exception handler.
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

import pack.mybluedc.R;

public final class NewsListFragment extends HomeFragment2 implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is active only while init_ registers the listener; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Views are searched only inside the inflated content; before onCreateView this returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating activity_main when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_main, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter and collections exist before onViewChanged runs setupViews.
        newsAdapter = AdapterFactory.create(getActivity());
        initCollections();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pullRefresh = ((Pull) hasViews.findViewById(R.id.pull_refresh));
        listView = ((SwipeListView) hasViews.findViewById(R.id.listview));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickListener2(this));
        }
        // Runs after all three lookups, and after the click listener is set when the list exists.
        setupViews();
    }

    @Override
    public void showNews(final String response) {
        // Moves the base showNews onto the main thread, so the background fetch can call it.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                NewsListFragment.super.showNews(response);
            }
        });
    }

    @Override
    public void fetchNews(final String url) {
        // The base fetch runs synchronously inside the executor task, off the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    NewsListFragment.super.fetchNews(url);
                } catch (Throwable e) {
                    // Hands failures to the default handler as if uncaught on this thread, so they
                    // are not lost inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
