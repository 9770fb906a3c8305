/*
 * Forwards list row clicks to onNewsItemClick with the raw list position, header row included;
 * NewsFragmentInjected installs it on the list view.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener4 implements AdapterView.OnItemClickListener {
    final NewsFragmentInjected fragment;

    ItemClickListener4(NewsFragmentInjected newsFragmentInjected) {
        fragment = newsFragmentInjected;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        fragment.onNewsItemClick(position);
    }
}
