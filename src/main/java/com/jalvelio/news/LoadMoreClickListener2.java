/*
 * Handles reaching the list bottom by moving to the next page and requesting news older than the
 * last loaded item's timestamp. If setUpViews saved a page number, paging resumes from it once.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoadMoreClickListener2 implements View.OnClickListener {
    LoadMoreClickListener2(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onClick(View v) {
        // For example, savedPage 3 makes this request page 4. The flag is then cleared, so later
        // calls just add one.
        if (fragment.restorePage) {
            fragment.page = fragment.savedPage;
            fragment.page = (1 + fragment.page);
            fragment.restorePage = false;
        } else {
            fragment.page = (1 + fragment.page);
        }
        // pageIndex is stepped back by showNews when a later page comes back empty.
        fragment.pageIndex = (1 + fragment.pageIndex);
        int index = fragment.newsItems.size();
        index = index - 1;
        long timestamp;
        NewsItem lastItem;
        // The last item's timestamp becomes the request parameter. A trailing 0 is
        // skipped in favour of the one before it, which needs at least two items.
        if (fragment.newsItems.get(index).getTimestamp() == 0L) {
            index = index - 1;
            lastItem = fragment.newsItems.get(index);
            timestamp = lastItem.getTimestamp();
        } else {
            lastItem = fragment.newsItems.get(index);
            timestamp = lastItem.getTimestamp();
        }

        // When offline, loadNews shows the saved first page instead of fetching this URL.
        String url = fragment.buildTimedNewsUrl("7", timestamp, 1);
        fragment.loadNews(url);

        MobclickAgent.onEvent(fragment.getActivity(), "load_event");
    }

    final NewsFragment fragment;
}
