/*
 * Shows a news list with a swipeable banner header. initViews adds the header and loads page 1.
 * fetchNews runs in the background, picks cached JSON or a network fetch, saves the first page-1
 * result, and passes the text to renderNews on the UI thread; renderNews parses it, builds the
 * banner through showBanner and fills the adapter. The load-more and refresh listeners set page,
 * refreshing, firstLoad and cacheSaved before calling loadData. A scheduler that runs between
 * onStart and onStop advances the banner every 5 seconds.
 */
package com.jalvelio.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvelio.quicknews.activity.BaseActivity;
import com.jalvelio.quicknews.activity.DetailsActivity_;
import com.jalvelio.quicknews.wedget.swiptlistview.Pull;
import com.jalvelio.quicknews.wedget.swiptlistview.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.xutils.x;

import pack.mybluedc.R;

@EFragment(R.layout.activity_main)
public class NewsListFragment2 extends BaseFragment {

    protected static final int NO_BANNER = 0;
    /**
     * Built along with the fragment, so it runs on the looper of the thread that constructed it.
     * BannerAutoScroller and RefreshListener5 post to it.
     */
    Handler handler = new BannerHandler6(this);

    @ViewById(R.id.listview)
    protected SwipeListView listView;
    @ViewById(R.id.progressBar)
    protected ProgressBar progressBar;
    @ViewById(R.id.pull_refresh)
    protected Pull pullRefresh;
    @Bean
    protected NewsAdapter adapter;

    protected List<NewsItem> newsItems;
    /**
     * One-based page number. Page 1 lets fetchNews use the cached JSON and lets renderNews build
     * the banner. onResume and a refresh reset it to 1, and load-more increments it.
     */
    int page = 1;

    /**
     * Set by a pull-refresh. While it is set, fetchNews skips the cache, renderNews clears the old
     * items, and offline loads show no toast. It is cleared when a result renders or a load fails.
     */
    boolean refreshing = false;

    /**
     * While this is true, the page-1 banner branch of renderNews fills the list. That branch
     * clears it, and a refresh sets it again.
     */
    boolean firstLoad = true;
    boolean cacheSaved = false;
    /**
     * Used in the offline path to mark that the saved JSON has already been rendered, so later
     * offline loads only show the banner area again.
     */
    boolean bannerLoaded = false;
    boolean pendingPageSet = false;
    int pendingPage;
    boolean ready = false;
    boolean bannerShown = false;

    protected View bannerHeader;
    /**
     * Created anew in each onStart and shut down in onStop.
     */
    private ScheduledExecutorService scheduler;
    List<ImageView> bannerImages;// Image
    List<String> bannerUrls;
    // 数据
    List<BannerItem> bannerItems;
    List<View> dotViews;
    // 点
    LinearLayout dotLayout;
    TextView bannerTitle;
    LinearLayout allBanner;
    ViewPager bannerPager;
    /**
     * Written by the page listener when a page is selected and by the auto-scroller on each tick.
     * Handler codes 1 and 2 apply it to the pager.
     */
    int bannerIndex = 0;
    boolean scrolling = false;
    String cachedJson;
    int loadCount = 0;

    /**
     * Keyed by the same strings stored in bannerUrls, so a banner click can find its item. Never
     * cleared here.
     */
    protected HashMap<String, NewsItem> itemMap = null;
    private List<String> cachedBannerUrls;
    private List<String> cachedBannerTitles;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    /**
     * Runs after injection and before the views are bound. The lists must exist before initViews
     * starts the first load.
     */
    @AfterInject
    protected void initLists() {
        newsItems = new ArrayList<NewsItem>();
        itemMap = new HashMap<String, NewsItem>();
        cachedBannerUrls = new ArrayList<String>();
        cachedBannerTitles = new ArrayList<String>();
    }

    /**
     * Does its setup only when the list does not have exactly one header, so a later call with the
     * banner header already in place does nothing. The header is added before setAdapter and the
     * first load, and a page other than 1 is parked for load-more.
     */
    @AfterViews
    protected void initViews() {
        bannerLoaded = false;
        if (listView.getHeaderViewsCount() != 1) {
            SwipeConfigHelper.getInstance().applySwipeConfig(listView, getActivity());
            bannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.banner_head_item, null);
            listView.addHeaderView(bannerHeader);
            listView.setAdapter(adapter);
            loadData(NewsListFragment2.buildNewsUrl("16879", page + ""));
            bannerShown = false;
            if (page != 1) {
                pendingPage = page;
                pendingPageSet = true;
            }

            listView.setOnBottomListener(new LoadMoreListener4(this));
            pullRefresh.setOnRefreshListener(new RefreshListener5(this), 14);
        }
    }

    /**
     * When online, hands the URL to fetchNews. When offline, it ends the bottom-loading state,
     * hides the progress bar, shows the no-network toast unless a refresh is running, and renders
     * the JSON saved in preferences once. If nothing was saved, the default "meiyou" is rendered,
     * and renderNews keeps the banner area hidden for it.
     */
    final void loadData(String url) {
        if (getBaseActivity().isNetworkConnected()) {
            fetchNews(url);
        } else {
            listView.onBottomComplete();
            progressBar.setVisibility(View.GONE);
            if (!refreshing)
                getBaseActivity().showToast(getString(R.string.not_network));
            String savedJson = getActivity().getSharedPreferences("ShuMaFragment", Context.MODE_PRIVATE).getString("ShuMaFragment", "meiyou");
            if (bannerLoaded) {
                allBanner = (LinearLayout) bannerHeader.findViewById(R.id.all_banner);
                allBanner.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isBlank(savedJson) && !bannerLoaded) {
                renderNews(savedJson);
                bannerLoaded = true;
            }
        }
    }

    /**
     * Opens the details screen with the item URL stored under the key "newModle". An item with no
     * URL only shows a toast with its link. The host activity must be a BaseActivity for the cast
     * to succeed.
     */
    public void openItem(NewsItem item) {
        String target = item.getUrl();
        Bundle bundle = new Bundle();
        if (target != null && !target.isEmpty()) {
            bundle.putString("newModle", target);
            ((BaseActivity) getActivity()).startTargetActivity(DetailsActivity_.class, bundle, 0);

        } else {
            Toast.makeText(getActivity(), "当前link" + item.getUrl(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs in the background. Example: on page 1 with a cached copy and no refresh running, the
     * cached JSON is used without a network call; a refresh or any later page fetches the URL
     * instead. The key written below, "ShuMaFragment" + 1, is the same "ShuMaFragment1" read
     * above, so the next run finds it.
     */
    @Background
    void fetchNews(String url) {
        try {
            if (cachedJson == null) {
                cachedJson = getBaseActivity().loadCache("ShuMaFragment1");
            }
            String result = null;
            if (page == 1) {
                if (cachedJson == null || refreshing) {
                    result = HttpUtils.fetchString(getActivity(), url);
                } else {
                    result = cachedJson;
                }
            } else {
                result = HttpUtils.fetchString(getActivity(), url);
            }
            // Only the first page-1 result after each refresh is written, to both the activity
            // cache and the preferences file; a failed (blank) one is not, and the in-memory copy
            // takes the one written.
            if (page == 1 && !cacheSaved && !StringUtils.isBlank(result)) {
                getBaseActivity().saveCache("ShuMaFragment" + 1, result);
                cacheSaved = true;
                cachedJson = result;
                // Both preference objects name the same file. If the file already holds a value
                // other than the default, the whole file is cleared and committed first, and then
                // the new JSON is put and committed.
                SharedPreferences prefs = getActivity().getSharedPreferences("ShuMaFragment", Context.MODE_PRIVATE);
                String valueBefore = prefs.getString("ShuMaFragment", "meiyou");
                SharedPreferences storePrefs = getActivity().getSharedPreferences("ShuMaFragment", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = storePrefs.edit();

                if (!valueBefore.equals("meiyou")) {
                    prefs.edit().clear().commit();
                }
                editor.putString("ShuMaFragment", result);
                editor.commit();
            }

            if (!StringUtils.isBlank(result)) {
                renderNews(result);

            } else {
                refreshing = false;
                showLoadFailed(progressBar, listView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            refreshing = false;
            showLoadFailed(progressBar, listView);
        }
    }

    /**
     * item click listener
     */
    @ItemClick(R.id.listview)
    protected void onItemClicked(int position) {
        // With the header present, list position 0 is the header, which opens nothing, so item
        // indexes shift by one. Items with a non-zero ad flag are not opened.
        if (listView.getHeaderViewsCount() == 1) {
            if (position == 0) {
                return;
            }
            NewsItem item = newsItems.get(position - 1);
            if (item.getAdFlag() == 0) {
                openItem(item);
                MobclickAgent.onEvent(this.getActivity(), "Item_event"); // 像友盟添加像点事件

            }
        } else {
            openItem(newsItems.get(position));
            MobclickAgent.onEvent(this.getActivity(), "Item_event"); // 像友盟添加像点事件
        }
    }

    /**
     * Builds the banner from at most 3 items plus cached entries. Example: a bannerSize of 5 is
     * capped to 3, and loadCachedBanner may add up to 2 cached URLs. Then the first 3 items with a
     * non-blank big-image URL are added and mapped in itemMap by that URL.
     */
    @SuppressLint("NewApi")
    public void showBanner(List<NewsItem> items, int bannerSize) {
        bannerUrls = new ArrayList<String>();
        bannerItems = new ArrayList<BannerItem>();

        if (bannerSize > NO_BANNER) {
            if (bannerSize > 3)
                bannerSize = 3;
            loadCachedBanner(bannerSize);

            Integer added = 0;
            for (int i = 0; i < items.size(); i++) {
                if (added < bannerSize && items.get(i) != null && !isBlank(items.get(i).getBigImageUrl())) {
                    bannerUrls.add(items.get(i).getBigImageUrl());
                    BannerItem item = new BannerItem(items.get(i).getTitle(), 0);
                    bannerItems.add(item);
                    itemMap.put((items.get(i)).getBigImageUrl(), items.get(i));
                    added++;
                }
            }
        }
        // If nothing was collected, or no items are mapped, the header is removed and the pager is
        // left untouched.
        if (bannerUrls == null || bannerUrls.isEmpty() || itemMap.isEmpty()) {
            listView.removeHeaderView(bannerHeader);
            return;
        }

        buildBannerDots();
        bannerPager = (ViewPager) bannerHeader.findViewById(R.id.banner_vp);
        bannerPager.setBackground(getResources().getDrawable(R.drawable.base_article_bigimage));
        bannerPager.setAdapter(new BannerAdapter3(this));
        bannerPager.setOnPageChangeListener(new BannerPageListener3(this));

    }

    /**
     * Creates one image and one dot for each non-blank URL, and xUtils loads the images
     * asynchronously. The image list is reused and cleared, but dots are appended to dotLayout and
     * are removed only by handler code 3.
     */
    private void buildBannerDots() {
        if (bannerImages == null) {
            bannerImages = new ArrayList<ImageView>();
        } else {
            bannerImages.clear();
        }
        dotViews = new ArrayList<View>();
        dotLayout = (LinearLayout) bannerHeader.findViewById(R.id.dot_layout);
        LayoutParams params = new LayoutParams(10, 10);
        params.leftMargin = 3;
        params.rightMargin = 3;
        int counter = bannerUrls.size();
        String url;
        for (int i = 0; i < counter; i++) {
            url = bannerUrls.get(i);
            if (!StringUtils.isBlank(url)) {
                ImageView imageView = new ImageView(getActivity());
                View dotView = new View(getActivity());

                dotLayout.addView(dotView, params);// 点
                dotViews.add(dotView);
                x.image().bind(imageView, bannerUrls.get(i), ImageOptionsFactory.createImageOptions());
                imageView.setScaleType(ScaleType.CENTER_CROP);
                bannerImages.add(imageView);

            }
        }

        bannerTitle = (TextView) bannerHeader.findViewById(R.id.tv_title);
        // showBanner reaches this only when bannerUrls is non-empty, and bannerItems grows in step
        // with it, so index 0 exists. This first title is capped at 17 characters, while the page
        // listener caps titles at 20.
        String title = bannerItems.get(0).getTitle();
        if (title.length() > 17) {
            title = title.substring(0, 17);
        }
        if(bannerItems.get(0).getType() == 1) {
            bannerTitle.setText("推广：" + title);
        } else {
            bannerTitle.setText(title);
        }

    }

    /**
     * Skipped empty URLs still count toward the limit. Example: showCacheNumber 3 gives cacheMax
     * 2, so only indexes 0 and 1 are read. Cached entries are typed 1.
     */
    private void loadCachedBanner(int showCacheNumber) {
        if (cachedBannerUrls.size() != 0) {
            String url;
            int cacheMax = 5 - showCacheNumber;
            for (int i = 0; i < cachedBannerUrls.size() && i < cacheMax; i++) {
                url = cachedBannerUrls.get(i);
                if (url.equals("") && url.length() == 0) {
                    continue;
                }
                bannerUrls.add(url);
                BannerItem item = new BannerItem(cachedBannerTitles.get(i), 1);
                bannerItems.add(item);
            }

        }
    }

    /**
     * Runs on the UI thread. A refresh first clears the adapter and newsItems, so the new result
     * replaces the old list. The banner area is shown for any result except the offline default
     * "meiyou".
     */
    @UiThread
    public void renderNews(String result) {
        if (refreshing) {
            refreshing = false;
            adapter.clear();
            newsItems.clear();
        }

        progressBar.setVisibility(View.GONE);
        allBanner = (LinearLayout) bannerHeader.findViewById(R.id.all_banner);
        if (!result.equals("meiyou")) {
            allBanner.setVisibility(View.VISIBLE);
        }

        List<NewsItem> items = NewsParser.getInstance(getActivity()).parseNewsList(result, "16879");
        // An empty later page marks the end: loading more stops, and pageIndex is stepped back to
        // undo the increment that load-more made. An empty first page changes nothing beyond the
        // steps above.
        if (page > 1 && (items == null || items.isEmpty())) {
            listView.setHasMore(false);
            pageIndex--;
            listView.onBottomComplete();
        } else if (items == null || items.isEmpty()) {
        } else {
            int bannerNumbers = ItemFilter.getNonEmptyTexts(items).size();
            // Only a first page with more than 4 items gets a banner. Smaller first pages and all
            // later pages go straight into the list below.
            if (page == 1 && items.size() > 4) {

                if (bannerNumbers == NO_BANNER || items.isEmpty()) {
                    listView.removeHeaderView(bannerHeader);
                    adapter.setItems(items);
                    newsItems.addAll(items);
                    listView.onBottomComplete();
                    return;
                }
                List<NewsItem> bottomItems = new ArrayList<NewsItem>();
                List<NewsItem> itemsAfterThree = new ArrayList<NewsItem>();
                List<NewsItem> blankItems = new ArrayList<NewsItem>();
                showBanner(items, bannerNumbers);

                // Only the first page-1 render after creation or a refresh fills the list. With
                // more than 4 banner candidates, it shows the items from ItemFilter.getBlankItems
                // followed by those from getItemsAfterThree; otherwise it shows those from
                // getBlankItemList.
                if (firstLoad) {
                    if (bannerNumbers > 4) {
                        itemsAfterThree = ItemFilter.getItemsAfterThree(items);
                        blankItems = ItemFilter.getBlankItems(items);
                        if (blankItems.size() != 0) {
                            bottomItems.addAll(blankItems);
                        }
                        bottomItems.addAll(itemsAfterThree);
                    } else {
                        blankItems = ItemFilter.getBlankItemList(items);
                        bottomItems.addAll(blankItems);
                    }
                    firstLoad = false;
                    adapter.setItems(bottomItems);
                    newsItems.addAll(bottomItems);
                    listView.onBottomComplete();
                }

            } else {
                adapter.setItems(items);
                newsItems.addAll(items);
                listView.onBottomComplete();
            }

        }

    }

    @Override
    public void onStart() {
        // 每隔5秒自动滚动
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new BannerAutoScroller(this), 1, 5, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {

        // Interrupts the scheduler. onStart makes a new one, so ticks run only between start and
        // stop.
        scheduler.shutdownNow();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); //统计页面
    }

    @Override
    public boolean handleBackPressed() {

        return false;
    }

}
