/*
 * Forwards list item clicks to HomeFragmentWrapper.onItemClicked, passing the adapter position
 * unchanged.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class SwipeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragmentWrapper fragment;

    SwipeItemClickListener(HomeFragmentWrapper homeFragmentWrapper) {
        this.fragment = homeFragmentWrapper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.onItemClicked(position);
    }
}
