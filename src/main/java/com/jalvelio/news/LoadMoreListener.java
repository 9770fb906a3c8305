package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoadMoreListener implements View.OnClickListener {
    final MainFeedFragment fragment;

    LoadMoreListener(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A page saved during setup is resumed once. After that the plain increment applies.
        if (fragment.pendingPage) {
            fragment.page = fragment.savedPage;
            fragment.page++;
            fragment.pendingPage = false;
        } else {
            fragment.page++;
        }
        fragment.pageIndex++;
        int i = fragment.newsItems.size();
        // Takes the last item's timestamp, or the one before it when the last is 0. That case
        // needs at least two items.
        long timestamp = (fragment.newsItems.get(i - 1).getTimestamp() == 0)
                ? fragment.newsItems.get(i - 2).getTimestamp()
                : fragment.newsItems.get(i - 1).getTimestamp();
        String newsUrl = fragment.buildTimedNewsUrl("5100", timestamp, 1);
        fragment.loadData(newsUrl);
        MobclickAgent.onEvent(fragment.getActivity(), "load_event");
    }
}
