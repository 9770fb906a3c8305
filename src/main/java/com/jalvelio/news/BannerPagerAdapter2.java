package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Cycles over bannerImages: position i shows image i % size, so position 7 with 5 images shows
 * image 2.
 */
class BannerPagerAdapter2 extends PagerAdapter {
    final HomeFragment owner;

    BannerPagerAdapter2(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    // A very large count lets the banner scroll seemingly without end
    public int getCount() {
        return 1073741823;
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Nothing is removed here. instantiateItem detaches an image from any old parent, so the few
     * ImageViews are reused across positions.
     */
    public void destroyItem(View view, int i, Object obj) {
    }

    public Object instantiateItem(View view, int i) {
        ImageView imageView;
        String str;
        // bannerImages must be non-empty, or the modulo divides by zero.
        if (i % this.owner.bannerImages.size() < 0) {
            imageView = this.owner.bannerImages.get(this.owner.bannerImages.size() + i);
            str = this.owner.imageUrls.get(this.owner.bannerImages.size() + i);
            this.owner.bannerImages.get(this.owner.bannerImages.size() + i).setOnClickListener(new BannerClickListener5(this, str));
        } else {
            imageView = this.owner.bannerImages.get(i % this.owner.bannerImages.size());
            str = this.owner.imageUrls.get(i % this.owner.bannerImages.size());
            this.owner.bannerImages.get(i % this.owner.bannerImages.size()).setOnClickListener(new BannerItemClickListener2(this, str));
        }
        ViewGroup viewGroup = (ViewGroup) imageView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(imageView);
        }
        ((ViewPager) view).addView(imageView);
        return imageView;
    }
}
