package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoadMoreListener4 implements View.OnClickListener {
    final NewsListFragment2 fragment;

    LoadMoreListener4(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * A page parked by initViews resumes from there; otherwise the page advances by one. The
     * request uses the last item's timestamp, or the one before it when that is 0. This needs two
     * items in that case.
     */
    public void onClick(View view) {
        if (this.fragment.pendingPageSet) {
            this.fragment.page = this.fragment.pendingPage;
            ++this.fragment.page;
            this.fragment.pendingPageSet = false;
        } else {
            ++this.fragment.page;
        }

        ++this.fragment.pageIndex;
        int size = this.fragment.newsItems.size();
        long timestamp;
        if (this.fragment.newsItems.get(size - 1).getTimestamp() == 0L) {
            timestamp = this.fragment.newsItems.get(size - 1 - 1).getTimestamp();
        } else {
            timestamp = this.fragment.newsItems.get(size - 1).getTimestamp();
        }

        String url = this.fragment.buildTimedNewsUrl("16879", timestamp, 1);
        this.fragment.loadData(url);
        MobclickAgent.onEvent(this.fragment.getActivity(), "load_event");
    }
}
