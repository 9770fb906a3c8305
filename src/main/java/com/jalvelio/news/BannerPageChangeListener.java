package com.jalvelio.news;

import android.support.v4.view.ViewPager;

import pack.mybluedc.R;

/**
 * 图片轮播viewPager的监听
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsListFragment3 fragment;

    BannerPageChangeListener(final NewsListFragment3 newsListFragment3) {
        fragment = newsListFragment3;
    }

    /**
     * 选中的状态,修改小圆点的显示状态
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {

        // Keeps the raw pager position; the modulo maps it to a dot and banner index.
        fragment.bannerPosition = position;
        updateIndicator(fragment.bannerPosition % fragment.bannerImages.size());
    }


    /**
     * ViewPager的三个状态:
     * 闲置状态
     * 拖拽
     * 拖完释放
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        //拖拽时置为true，自动轮播暂停；闲置时恢复
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // True means paused: AutoScrollRunnable advances only while it is false. Settling
            // leaves it unchanged.
            fragment.userDragging = false;
        }

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.userDragging = true;
        }
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

    }

    /**
     * Resets every dot, then highlights index; dotViews and bannerItems must both have an entry
     * there.
     */
    private void updateIndicator(int index) {
        for (int i = 0; ; i++) {
            if (i >= fragment.dotViews.size()) {
                fragment.dotViews.get(index).setBackgroundResource(R.drawable.dot_focused);

                //设置图片轮播的标题
                String title =  fragment.bannerItems.get(index).getTitle();
                // Titles are cut to their first 20 characters; adFlag 1 adds the promotion prefix.
                if (title.length() > 20){
                    title = title.substring(0,20);
                }
                if (fragment.bannerItems.get(index).getType() == 1){
                    fragment.bannerTitle.setText("推广：" + title);
                }else {
                    fragment.bannerTitle.setText( title);
                }

                return;
            }
            fragment.dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
        }
    }
}
