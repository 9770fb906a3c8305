/*
 * Click handler for one banner page. It looks up the NewsItem stored under its fixed key in the
 * fragment's itemMap (owner.owner) and opens its details, or, when the key maps to nothing, only
 * records the banner-click analytics event.
 */
package com.jalvelio.news;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

  class BannerClickListener5 implements View.OnClickListener {
    private final String itemKey;
	final BannerPagerAdapter2 owner;

    BannerClickListener5(BannerPagerAdapter2 owner, String itemKey) {
    	this.owner=owner;
      this.itemKey = itemKey;
    }

	@Override
	public void onClick(View v) {
		NewsItem item = owner.owner.itemMap.get(this.itemKey);
		
		if (item == null) {
			MobclickAgent.onEvent(owner.owner.getActivity(), "information_flow_bannerclick");
		} else {
			owner.owner.openDetails(item);
		}
	}
  }
