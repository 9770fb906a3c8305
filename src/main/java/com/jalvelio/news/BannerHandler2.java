/*
 * Applies banner changes for HomeFragment on this handler's looper thread, chosen by message.what:
 * 1 and 2 both move bannerPager to bannerIndex, 3 clears the dot indicators once setupDots has
 * created dotLayout, and 4 re-adds bannerHeader to the list. Any other code is ignored.
 */
package com.jalvelio.news;

import android.os.Handler;
import android.os.Message;

class BannerHandler2 extends Handler {
    final HomeFragment owner;

    BannerHandler2(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.bannerPager.setCurrentItem(this.owner.bannerIndex);
                return;
            case 2:
                this.owner.bannerPager.setCurrentItem(this.owner.bannerIndex);
                return;
            case 3:
                if (this.owner.dotLayout != null) {
                    this.owner.dotLayout.removeAllViews();
                    return;
                }
                return;
            case 4:
                this.owner.listView.addHeaderView(this.owner.bannerHeader);
                return;
            default:
                return;
        }
    }
}
