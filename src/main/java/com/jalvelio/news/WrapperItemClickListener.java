/*
 * Passes list row clicks to NewsFragmentWrapper.onItemClicked with the raw position; when the
 * banner header is present it occupies position 0.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class WrapperItemClickListener implements AdapterView.OnItemClickListener {
    WrapperItemClickListener(NewsFragmentWrapper newsFragmentWrapper) {
        super();
        fragment = newsFragmentWrapper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClicked(position);
    }

    final NewsFragmentWrapper fragment;
}
