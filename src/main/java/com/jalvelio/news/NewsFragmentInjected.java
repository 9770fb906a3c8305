/*
 * Completes NewsFragment2's setup. onCreate installs this fragment's own view-change notifier,
 * registers itself on it, and creates the adapter and collections. onViewCreated then fires the
 * notifier, so onViewChanged binds the views and calls initViews. showNews and fetchNews are
 * rerouted, the first onto the main looper and the second onto BackgroundExecutor, and each still
 * runs the parent body.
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

public final class NewsFragmentInjected extends NewsFragment2 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Main-looper handler for showNews; it hides the inherited uiHandler only inside this class.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in initInjected goes to the current notifier, so this one
        // is installed first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initInjected(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored the root, so view binding must wait for
        // onViewCreated.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment framework attaches the returned view.
            rootView = inflater.inflate(R.layout.activity_main, container, false);
        }
        return rootView;
    }

    private void initInjected(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = AdapterFactory.create(getActivity());
        initFields();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((SwipeListView) hasViews.findViewById(R.id.listview));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        pullRefresh = ((Pull) hasViews.findViewById(R.id.pull_refresh));
        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickListener4(this));
        }
        // initViews dereferences listView and pullRefresh, so it runs only after they are bound.
        initViews();
    }

    @Override
    public void showNews(final String json) {
        // The parent body runs later on the main thread, not before this method returns.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
            	NewsFragmentInjected.super.showNews(json);
            }
        });
    }

    @Override
    public void fetchNews(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                	NewsFragmentInjected.super.fetchNews(url);
                } catch (Throwable e) {
                    // A failure on the background thread is handed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
