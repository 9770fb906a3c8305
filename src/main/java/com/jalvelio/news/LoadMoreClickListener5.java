/*
 * Loads the next page when the list reaches its bottom. It advances page and pageIndex, builds a
 * timestamp-based URL from the last loaded item, fetches it and logs an analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

// 加载更多
class LoadMoreClickListener5 implements View.OnClickListener {
	final LvYouFragment fragment;

	LoadMoreClickListener5(LvYouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick(View view) {
		//打开保存的page页数，作为初始page
		if (fragment.restorePage) {
			fragment.page = fragment.pendingPage;
			fragment.page += 1;
			fragment.restorePage = false;
		}else {
			fragment.page +=1;
		}
		// showItems takes this increment back when the next page comes back empty.
		fragment.pageIndex++;
        // A last item with timestamp 0 means the second-to-last item supplies the cursor; at least
        // two items are needed then.
        long lastTimestamp = fragment.items.get(fragment.items.size() - 1).getTimestamp();
        long timestamp;
        if (lastTimestamp == 0) {
            timestamp = fragment.items.get(fragment.items.size() - 2).getTimestamp();
        }else {
            timestamp = fragment.items.get(fragment.items.size() - 1).getTimestamp();
        }
        String url = fragment.buildTimedNewsUrl("16084", timestamp, 1);

        fragment.loadData(url);

		MobclickAgent.onEvent(fragment.getActivity(), "load_event");
	}
}
