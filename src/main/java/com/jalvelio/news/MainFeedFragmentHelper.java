/*
 * Wires MainFeedFragment into the AndroidAnnotations runtime. onCreate builds the adapter and
 * lists; onViewCreated then looks up the views, sets the row click listener and calls initViews.
 * showNews is re-posted to the main looper and loadDataInBackground is handed to
 * BackgroundExecutor. The posted tasks come back to the base code through the static callSuper
 * methods. findViewById answers from the root view, so lookups work only after onCreateView.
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

public final class MainFeedFragmentHelper extends MainFeedFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so showNews runs on the UI thread whichever thread calls it, and
     * it runs later even when called from that thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the posted tasks reach the base implementations
    static void callSuperShowNews(MainFeedFragmentHelper fragment, String newsJson) {
        fragment.superShowNews(newsJson);
    }

    static void callSuperLoadDataInBackground(MainFeedFragmentHelper fragment, String newsUrl) {
        fragment.superLoadDataInBackground(newsUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is installed only around injection, so
        // registerOnViewChangedListener attaches the fragment to it; the previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.
                replaceNotifier(onViewChangedNotifier_);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {

        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating activity_main, the layout named in the fragment's annotation,
        // when the base class returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_main, container, false);
        }
        return rootView;
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs inside onCreate before super.onCreate, so the adapter and lists exist before
        // any view callback.
        feedAdapter = AdapterFactory.create(getActivity());
        initLists();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pullRefresh = (Pull) hasViews.findViewById(R.id.pull_refresh);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.progressBar);
        listView = (SwipeListView) hasViews.findViewById(R.id.listview);
        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickListener3(this));
        }
        // initViews runs here, after the views are assigned, because it uses listView and
        // pullRefresh.
        initViews();
    }

    @Override
    public void showNews(final String newsJson) {
        handler_.post(new UpdateRunnable(this, newsJson));
    }

    @Override
    public void loadDataInBackground(final String newsUrl) {
        BackgroundExecutor.execute(new AsyncKeyTask(this, "", 0, "", newsUrl));
    }

    private void superShowNews(String newsJson) {
        super.showNews(newsJson);
    }

    private void superLoadDataInBackground(String newsUrl) {
        super.loadDataInBackground(newsUrl);
    }

}
