/*
 * Pager adapter for HomeFragment's banner. It reports a huge page count and maps each position
 * onto the fragment's bannerImages by remainder, so the slides repeat. Each slide gets a click
 * listener carrying its image URL, and the same ImageView objects are reused on every lap.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class BannerPagerAdapter2 extends PagerAdapter {
    final HomeFragment owner;

    BannerPagerAdapter2(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    // A very large count lets the banner scroll seemingly without end
    public int getCount() {
        return 1073741823;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(View container, int position, Object object) {
    }

    public Object instantiateItem(View container, int position) {
        ImageView imageView;
        String imageUrl;
        // Position p uses image p % n and its matching URL; with 3 images, position 7 shows image
        // 1 and imageUrls[1], which relies on both lists sharing one order.
        if (position % this.owner.bannerImages.size() < 0) {
            imageView = this.owner.bannerImages.get(this.owner.bannerImages.size() + position);
            imageUrl = this.owner.imageUrls.get(this.owner.bannerImages.size() + position);
            this.owner.bannerImages.get(this.owner.bannerImages.size() + position).setOnClickListener(new BannerClickListener5(this, imageUrl));
        } else {
            imageView = this.owner.bannerImages.get(position % this.owner.bannerImages.size());
            imageUrl = this.owner.imageUrls.get(position % this.owner.bannerImages.size());
            this.owner.bannerImages.get(position % this.owner.bannerImages.size()).setOnClickListener(new BannerItemClickListener2(this, imageUrl));
        }
        // destroyItem leaves views attached, so a reused ImageView may still have a parent; it is
        // detached first because a view cannot be added to a second parent.
        ViewGroup viewGroup = (ViewGroup) imageView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(imageView);
        }
        ((ViewPager) container).addView(imageView);
        return imageView;
    }
}
