/*
 * Click handler bound to one banner page. It fetches the NewsItem kept under itemKey in the
 * fragment's itemMap and opens its details; when no item is mapped to that key, it records an
 * analytics event instead.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

   class BannerItemClickListener2 implements View.OnClickListener {
	final BannerPagerAdapter2 owner;
    private final String itemKey;

    BannerItemClickListener2(BannerPagerAdapter2 owner,String itemKey) {
    	this.owner=owner;
      this.itemKey = itemKey;
    }

	public void onClick(View view) {
		NewsItem item = owner.owner.itemMap.get(this.itemKey);
		if (item == null) {
			MobclickAgent.onEvent(owner.owner.getActivity(), "information_flow_bannerclick");
		} else {
			owner.owner.openDetails(item);
		}
	}
}
