/*
 * Connects NewsFragment to the view-injection lifecycle by hand. onCreate registers for
 * view-change callbacks and fills the adapter and lists. onViewCreated triggers onViewChanged,
 * which looks up the views, sets the row click listener and runs setUpViews. showNews is re-posted
 * to the main looper and fetchNews is handed to BackgroundExecutor, so view work and fetching run
 * on separate threads.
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

public final class NewsFragmentWrapper extends NewsFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The wrapper's own notifier is installed only for init_, so the registration there
        // attaches to it. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only the inflated content and return null before onCreateView has
        // produced it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if there is one, otherwise inflates activity_main, so
        // contentView_ is set before onViewCreated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_main, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created here, before any view exists, so setUpViews can attach it.
        newsAdapter = AdapterFactory.create(getActivity());
        initLists();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pullRefresh = ((Pull) hasViews.findViewById(R.id.pull_refresh));
        progressBar= ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        listView = ((SwipeListView) hasViews.findViewById(R.id.listview));
        if (listView != null) {
            listView.setOnItemClickListener(new WrapperItemClickListener(this));
        }
        // Runs only after all three views are looked up, because setUpViews dereferences listView
        // and pullRefresh.
        setUpViews();
    }

    @Override
    public void showNews(final String response) {
        // Posting lets the background fetch call this safely, because the base method changes
        // views.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                NewsFragmentWrapper.super.showNews(response);
            }
        });


    }

    @Override
    public void fetchNews(final String url) {
        // The URL is passed to an AsyncRunnerTask on BackgroundExecutor, so the caller's thread
        // does not block.
        BackgroundExecutor.execute(new AsyncRunnerTask(this, "", 0, "", url));
    }

    void loadDataInBackground(String url) {
        // super here runs the base fetch directly instead of queueing another task through the
        // override.
        super.fetchNews(url);
    }
}
