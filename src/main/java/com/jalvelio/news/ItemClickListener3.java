/*
 * Adapts AdapterView item clicks to MainFeedFragmentHelper, passing only the clicked position to
 * onListItemClick; the view and row id are not used.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener3 implements android.widget.AdapterView.OnItemClickListener {
    final MainFeedFragmentHelper owner;

    ItemClickListener3(MainFeedFragmentHelper mainFeedFragmentHelper) {
        this.owner = mainFeedFragmentHelper;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.onListItemClick(position);
    }
}
