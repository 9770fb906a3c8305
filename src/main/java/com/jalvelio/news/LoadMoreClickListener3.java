package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Advances page and pageIndex, then requests items after the last real item.
 */
class LoadMoreClickListener3 implements View.OnClickListener {
    final HomeFragment owner;

    LoadMoreClickListener3(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    public void onClick(View view) {
        long timestamp;
        if (this.owner.pageRestored) {
            // Continues from the remembered page; a restored page 3 loads page 4.
            this.owner.page = this.owner.savedPage;
            this.owner.page++;
            this.owner.pageRestored = false;
        } else {
            this.owner.page++;
        }
        this.owner.pageIndex++;
        // Needs at least one item, and two if the last has timestamp 0.
        int size = this.owner.items.size();
        // Skip a trailing item whose value is 0 and use the one before it
        if (this.owner.items.get(size - 1).getTimestamp() == 0) {
            timestamp = this.owner.items.get(size - 2).getTimestamp();
        } else {
            timestamp = this.owner.items.get(size - 1).getTimestamp();
        }
        // That timestamp is the second argument to buildTimedNewsUrl.
        this.owner.loadData(this.owner.buildTimedNewsUrl("16247", timestamp, 1));
        MobclickAgent.onEvent(this.owner.getActivity(), "load_event");
    }
}
