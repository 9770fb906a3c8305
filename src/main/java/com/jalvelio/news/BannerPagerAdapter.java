/*
 * Gives the banner ViewPager a practically endless run of pages. It reports a huge count and maps
 * each position back onto the fragment's bannerImages list with a modulo. Each instantiation
 * reuses the same ImageView objects and attaches a click listener carrying that slot's URL from
 * bannerImageUrls. destroyItem removes nothing, so the views stay attached until they are reused.
 */
package com.jalvelio.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class BannerPagerAdapter extends PagerAdapter {
    BannerPagerAdapter(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public int getCount() {
        // 2^30 − 1 pages; any position maps back onto an image through the remainder.
        return 1073741823;// 无限循环
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 设置图片的点击事件
        String imageUrl = null;
        View itemView;
        // Java's % keeps the sign of the dividend, so this branch is taken only for a negative
        // position, which is shifted up by one list length.
        if (position % fragment.bannerImages.size() < 0) {
            itemView = fragment.bannerImages.get(position + fragment.bannerImages.size());
            imageUrl = fragment.bannerImageUrls.get(position + fragment.bannerImages.size());
            fragment.bannerImages.get(position + fragment.bannerImages.size())
                    .setOnClickListener(new NegativeBannerClickListener(this, imageUrl));
        } else {
            itemView = fragment.bannerImages.get(position % fragment.bannerImages.size());
            // The image URL at the same index becomes the bannerItemMap key for the click.
            imageUrl = fragment.bannerImageUrls.get(position % fragment.bannerImages.size());
            fragment.bannerImages.get(position % fragment.bannerImages.size())
                    .setOnClickListener(new BannerClickListener3(this, imageUrl));
        }
        // The same ImageView serves every position with the same remainder, and a view may have
        // only one parent. It is detached first because addView throws for a child that already
        // has a parent.
        ViewParent vp = itemView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(itemView);
        }
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    final NewsFragment fragment;
}
