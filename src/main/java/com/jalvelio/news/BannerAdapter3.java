/*
 * Feeds the banner ViewPager with the fragment's banner image views. It reports a very large page
 * count so paging can keep going, and maps each position back onto the few real images by
 * remainder. Each page it creates gets a click listener that carries the banner URL at the same
 * index.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerAdapter3 extends PagerAdapter {
    final NewsListFragment2 fragment;

    BannerAdapter3(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * A huge count lets auto-scroll keep advancing bannerIndex without reaching a last page.
     */
    public int getCount() {
        return 1073741823;
    }

    public Object instantiateItem(View container, int position) {
        View pageView;
        String key;
        // Needs at least one image, or the remainder divides by zero. Example with 3 images:
        // position 7 gives 7 % 3 = 1, which selects the second image and the second URL. A
        // negative remainder is indexed at size plus position instead.
        if (position % this.fragment.bannerImages.size() < 0) {
            pageView = this.fragment.bannerImages.get(this.fragment.bannerImages.size() + position);
            key = this.fragment.bannerUrls.get(this.fragment.bannerImages.size() + position);
            this.fragment.bannerImages.get(this.fragment.bannerImages.size() + position).setOnClickListener(new BannerClickListener7(this, key));
        } else {
            pageView = this.fragment.bannerImages.get(position % this.fragment.bannerImages.size());
            key = this.fragment.bannerUrls.get(position % this.fragment.bannerImages.size());
            this.fragment.bannerImages.get(position % this.fragment.bannerImages.size()).setOnClickListener(new BannerItemClickListener3(this, key));
        }

        // The same ImageView serves every position with the same remainder, and a view can have
        // only one parent, so it is detached before it is added again. This detaching also does
        // the work of removal, since destroyItem leaves views attached.
        ViewParent parent = pageView.getParent();
        if (parent != null) {
            ViewGroup parentGroup = (ViewGroup)parent;
            parentGroup.removeView(pageView);
        }

        ((ViewPager)container).addView(pageView);
        return pageView;
    }

    public void destroyItem(View container, int position, Object object) {
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
