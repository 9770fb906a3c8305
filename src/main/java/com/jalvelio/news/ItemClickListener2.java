/*
 * Forwards list row clicks to NewsListFragment.onItemClick with the raw ListView position, header
 * rows included.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    ItemClickListener2(NewsListFragment newsListFragment) {
        fragment = newsListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClick(position);
    }

    final NewsListFragment fragment;
}
