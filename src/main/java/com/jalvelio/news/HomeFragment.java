/*
 * Shows a paged news list with an auto-scrolling image banner as its list header. initViews adds
 * the header and requests page 1; loadData either runs cacheAndLoad on a background thread, which
 * takes page 1 from the cache unless refreshing, fetches later pages and saves page 1 to the cache
 * and SharedPreferences, or, offline, shows the stored page 1 once. showList runs on the UI
 * thread, parses the JSON, builds the banner through showBanner, setupDots and
 * fillBannerFromCache, and appends rows to both adapter and items. Paging, refresh and banner
 * moves come from LoadMoreClickListener3, RefreshListener2, BannerHandler2 and a scheduler alive
 * between onStart and onStop, all sharing this fragment's page and flag fields.
 */
package com.jalvelio.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import pack.mybluedc.R;

@EFragment(R.layout.activity_main)
public class HomeFragment extends BaseFragment {
    TextView bannerTitle;
    LinearLayout dotLayout;
    /**
     * One dot View per banner image, appended in slide order by setupDots.
     */
    List<View> dotViews;
    String cachedJson;
    /**
     * Reused across banner rebuilds: setupDots clears it and refills it with one ImageView per
     * non-empty URL, which BannerPagerAdapter2 then shows.
     */
    List<ImageView> bannerImages;
    List<BannerItem> bannerItems;
    /**
     * Parallel to cachedUrls: fillBannerFromCache pairs title i with URL i.
     */
    private List<String> cachedTitles;
    private List<String> cachedUrls;
    ViewPager bannerPager;
    private ScheduledExecutorService scheduler;
    LinearLayout allBannerLayout;
    @ViewById(R.id.pull_refresh)
    protected Pull pullRefresh;
    @ViewById(R.id.listview)
    protected SwipeListView listView;
    @ViewById(R.id.progressBar)
    protected ProgressBar progressBar;
    @Bean
    protected NewsAdapter adapter;
    /**
     * Maps a banner big image URL to its NewsItem; showBanner fills it and removes the header when
     * it stays empty.
     */
    protected HashMap<String, NewsItem> itemMap = null;
    protected View bannerHeader;
    protected List<NewsItem> items = null;
    /**
     * 1-based page number; initLists, onResume and RefreshListener2 reset it to 1, and
     * LoadMoreClickListener3 advances it.
     */
    int page = 1;
    int savedPage;
    /**
     * Set by RefreshListener2; makes cacheAndLoad fetch page 1 instead of using the cache and
     * makes showList clear old rows. Cleared by showList or by a failed load.
     */
    boolean isRefreshing = false;
    /**
     * True until page-1 rows have been added; afterwards a page-1 result with more than 4 items
     * only rebuilds the banner.
     */
    boolean firstLoad = true;
    boolean cacheWritten = false;
    /**
     * Reset to false by initViews; the offline path of loadData uses it so the stored page is
     * shown at most once per view setup.
     */
    boolean bannerShown = false;
    boolean pageRestored = false;
    boolean bannerLoaded = false;
    boolean headerPending = false;
    /**
     * Page that BannerHandler2 moves bannerPager to on messages 1 and 2.
     */
    int bannerIndex = 0;
    boolean userScrolling = false;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * fragment; RefreshListener2 sends it header and dot changes.
     */
    Handler bannerHandler = new BannerHandler2(this);
    int pendingCount = 0;
    /**
     * Rebuilt by each showBanner: cached URLs first, then list image URLs, in slide order.
     */
    List<String> imageUrls;

    public HomeFragment() {
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onResume() {
        super.onResume();
        // Each resume restarts paging at 1; the analytics page started here is ended in onPause.
        this.page = 1;
        MobclickAgent.onPageStart("MainScreen");
    }

    @AfterInject
    protected void initLists() {
        this.items = new ArrayList();
        this.itemMap = new HashMap<String, NewsItem>();
        this.page = 1;
        this.cachedUrls = new ArrayList();
        this.cachedTitles = new ArrayList();
    }

    @AfterViews
    protected void initViews() {
        this.bannerShown = false;
        // After the first pass the list has its one header, so running this again on the same list
        // view adds no second header, adapter or listeners.
        if (this.listView.getHeaderViewsCount() != 1) {
            SwipeConfigHelper.getInstance().applySwipeConfig(this.listView, getActivity());
            this.bannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.banner_head_item, null);
            this.listView.addHeaderView(this.bannerHeader);
            this.listView.setAdapter(this.adapter);
            loadData(buildNewsUrl("16247", new StringBuilder(String.valueOf(this.page)).toString()));
            this.headerPending = false;
            // page is above 1 only if paging advanced before this view setup; pageRestored then
            // tells LoadMoreClickListener3 to continue from savedPage + 1.
            if (this.page != 1) {
                this.savedPage = this.page;
                this.pageRestored = true;
            }
            this.listView.setOnBottomListener(new LoadMoreClickListener3(this));
            this.pullRefresh.setOnRefreshListener(new RefreshListener2(this), 7);
        }
    }

    final void loadData(String url) {
        // Online, the work moves to cacheAndLoad; offline, the load-more footer and spinner are
        // stopped, and a toast appears unless a pull refresh is running.
        if (getBaseActivity().isNetworkConnected()) {
            cacheAndLoad(url);
            return;
        }
        this.listView.onBottomComplete();
        this.progressBar.setVisibility(View.GONE);
        if (!this.isRefreshing) {
            getBaseActivity().showToast(getString(R.string.not_network));
        }
        // The fallback string marks that page 1 was never stored; it is not empty, so the check
        // below still hands it to showList.
        String storedJson = getActivity().getSharedPreferences("LunTanFragment", Activity.MODE_PRIVATE).getString("LunTanFragment", "meiyou");
        // Once the stored copy has been shown, later offline calls only reveal the banner layout.
        if (this.bannerShown) {
            this.allBannerLayout = (LinearLayout) this.bannerHeader.findViewById(R.id.all_banner);
            this.allBannerLayout.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(storedJson) && !this.bannerShown) {
            showList(storedJson);
            this.bannerShown = true;
        }
    }

    public void openDetails(NewsItem newsItem) {
        Bundle bundle = new Bundle();
        // The item's URL is the only data handed to the details screen, under the key "newModle".
        bundle.putString("newModle", newsItem.getUrl());
        ((BaseActivity) getActivity()).startTargetActivity(DetailsActivity_.class, bundle, 0);
    }

    @Background
    void cacheAndLoad(String url) {
        try {
            // cachedJson holds cached page-1 content. It is read again only while it is still null,
            // and each page 1 saved below replaces it.
            if (this.cachedJson == null) {
                this.cachedJson = getBaseActivity().loadCache("LunTanFragment1");
            }
            // The first page comes from the cache unless a refresh was requested
            String content;
            if (this.page == 1) {
                if (this.cachedJson == null || this.isRefreshing) {
                    content = HttpUtils.fetchString(getActivity(), url);
                } else {
                    content = this.cachedJson;
                }
            } else {
                content = HttpUtils.fetchString(getActivity(), url);
            }
            // Page 1 is saved once per refresh cycle. RefreshListener2 resets cacheWritten. A
            // failed (empty) fetch is not saved, so the stored page stays.
            if (this.page == 1 && !this.cacheWritten && !StringUtils.isEmpty(content)) {
                getBaseActivity().saveCache("LunTanFragment" + 1, content);
                this.cacheWritten = true;
                this.cachedJson = content;
                // The stored copy is what loadData shows offline. The clear is committed before
                // editor's put is committed, so the new page 1 is what remains.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LunTanFragment", Activity.MODE_PRIVATE);
                String storedJson = sharedPreferences.getString("LunTanFragment", "meiyou");
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("LunTanFragment", Activity.MODE_PRIVATE).edit();
                if (!storedJson.equals("meiyou")) {
                    sharedPreferences.edit().clear().commit();
                }
                editor.putString("LunTanFragment", content);
                editor.commit();
            }
            if (!StringUtils.isEmpty(content)) {
                showList(content);
            } else {
                // Clearing isRefreshing on failure lets the next page-1 load use the cached copy
                // again.
                this.isRefreshing = false;
                showLoadFailed(this.progressBar, this.listView);
            }
        } catch (Exception e) {
            // Any exception ends the same way as an empty result.
            e.printStackTrace();
            this.isRefreshing = false;
            showLoadFailed(this.progressBar, this.listView);
        }
    }

    @ItemClick({R.id.listview})
    protected void onItemClicked(int position) {
        // The banner header shifts positions by one, so position p maps to items[p - 1], and the
        // header's own row (0) opens nothing. Items whose ad flag is not 0 ignore clicks.
        if (this.listView.getHeaderViewsCount() == 1) {
            if (position == 0) {
                return;
            }
            NewsItem newsItem = this.items.get(position - 1);
            if (newsItem.getAdFlag() == 0) {
                openDetails(newsItem);
                MobclickAgent.onEvent(getActivity(), "Item_event");
                return;
            }
            return;
        }
        // Without the header, positions map straight to items and the ad flag is not checked.
        openDetails(this.items.get(position));
        MobclickAgent.onEvent(getActivity(), "Item_event");
    }

    @SuppressLint({"NewApi"})
    public void showBanner(List<NewsItem> list, int bannerCount) {
        this.imageUrls = new ArrayList();
        this.bannerItems = new ArrayList();
        if (bannerCount > 0) {
            // bannerCount 5 gives limit 3, so up to 2 cached slides plus up to 3 list slides, at
            // most 5 in all; bannerCount 2 gives limit 2 and up to 3 cached slides. Only list
            // items with a non-blank big image URL count toward the limit.
            int limit = bannerCount > 3 ? 3 : bannerCount;
            fillBannerFromCache(limit);
            int added = 0;
            for (int index = 0; index < list.size(); index++) {
                if (added < limit && list.get(index) != null && !isBlank(list.get(index).getBigImageUrl())) {
                    this.imageUrls.add(list.get(index).getBigImageUrl());
                    this.bannerItems.add(new BannerItem(list.get(index).getTitle(), 0));
                    this.itemMap.put(list.get(index).getBigImageUrl(), list.get(index));
                    added++;
                }
            }
        }
        // With no slide URLs, or no list item mapped, the header is removed and no pager is set
        // up; RefreshListener2 re-adds it through message 4 when the header count is 0.
        if (this.imageUrls == null || this.imageUrls.isEmpty() || this.itemMap.isEmpty()) {
            this.listView.removeHeaderView(this.bannerHeader);
            return;
        }
        // setupDots must run before the adapter is set, because BannerPagerAdapter2 reads
        // bannerImages and imageUrls when it builds pages.
        setupDots();
        this.bannerPager = (ViewPager) this.bannerHeader.findViewById(R.id.banner_vp);
        this.bannerPager.setBackground(getResources().getDrawable(R.drawable.base_article_bigimage));
        this.bannerPager.setAdapter(new BannerPagerAdapter2(this));
        this.bannerPager.setOnPageChangeListener(new BannerPageChangeListener4(this));
    }

    private void setupDots() {
        if (this.bannerImages == null) {
            this.bannerImages = new ArrayList();
        } else {
            this.bannerImages.clear();
        }
        int size = this.imageUrls.size();
        this.dotViews = new ArrayList();
        this.dotLayout = (LinearLayout) this.bannerHeader.findViewById(R.id.dot_layout);
        // Each dot is 10 by 10 px with 3 px on each side. Dots are appended without clearing
        // dotLayout here; BannerHandler2 message 3 clears it.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(10, 10);
        layoutParams.leftMargin = 3;
        layoutParams.rightMargin = 3;
        for (int i = 0; i < size; i++) {
            if (!StringUtils.isEmpty(this.imageUrls.get(i))) {
                ImageView imageView = new ImageView(getActivity());
                View view = new View(getActivity());
                this.dotLayout.addView(view, layoutParams);
                this.dotViews.add(view);
                org.xutils.x.image().bind(imageView, this.imageUrls.get(i), ImageOptionsFactory.createImageOptions());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.bannerImages.add(imageView);
            }
        }
        this.bannerTitle = (TextView) this.bannerHeader.findViewById(R.id.tv_title);
        // imageUrls and bannerItems grow together, and this runs only when imageUrls is non-empty,
        // so entry 0 exists; a 25-character title is cut to its first 20.
        String title = this.bannerItems.get(0).getTitle();
        if (title.length() > 20) {
            title = title.substring(0, 20);
        }
        // Type 1 marks slides from fillBannerFromCache, which get a fixed prefix; type 0 slides
        // from the list show the bare title.
        if (this.bannerItems.get(0).getType() == 1) {
            this.bannerTitle.setText("\u63a8\u5e7f\uff1a" + title);
        } else {
            this.bannerTitle.setText(title);
        }
    }

    /**
     * Copies at most 5 - bannerCount cached entries. cachedTitles must be at least as long as the part of
     * cachedUrls used.
     */
    private void fillBannerFromCache(int bannerCount) {
        String url;
        if (this.cachedUrls.size() != 0) {
            int max = 5 - bannerCount;
            for (int index = 0; index < this.cachedUrls.size() && index < max; index++) {
                url = this.cachedUrls.get(index);
                // Empty URLs are skipped but still count toward the 5 - bannerCount cap.
                if (!url.equals("") || url.length() != 0) {
                    this.imageUrls.add(url);
                    this.bannerItems.add(new BannerItem(this.cachedTitles.get(index), 1));
                }
            }
        }
    }

    @UiThread
    public void showList(String json) {
        // A refresh replaces rows: old adapter items and items are cleared before new ones arrive,
        // and clearing the flag makes later pages append.
        if (this.isRefreshing) {
            this.isRefreshing = false;
            this.adapter.clearItems();
            this.items.clear();
        }
        this.progressBar.setVisibility(View.GONE);
        this.allBannerLayout = (LinearLayout) this.bannerHeader.findViewById(R.id.all_banner);
        // The fallback string from loadData's offline path leaves the banner layout's visibility
        // as it was.
        if (!json.equals("meiyou")) {
            this.allBannerLayout.setVisibility(View.VISIBLE);
        }
        List<NewsItem> parseNewsList = NewsParser.getInstance(getActivity()).parseNewsList(json, "16247");
        // A later page that parses to nothing ends paging; pageIndex is stepped back to undo
        // LoadMoreClickListener3's increment, while page keeps its value.
        if (this.page > 1 && (parseNewsList == null || parseNewsList.isEmpty())) {
            this.listView.setHasMore(false);
            this.pageIndex--;
            this.listView.onBottomComplete();
        } else if (parseNewsList != null && !parseNewsList.isEmpty()) {
            // size is the length of ItemFilter.getNonEmptyTexts for the parsed list and becomes
            // showBanner's bannerCount.
            int size = ItemFilter.getNonEmptyTexts(parseNewsList).size();
            // Only a page-1 result with more than 4 items gets a banner; a page-1 result of 4 or
            // fewer, and every later page, is appended unchanged in the else branch.
            if (this.page == 1 && parseNewsList.size() > 4) {
                if (size == 0 || parseNewsList.isEmpty()) {
                    this.listView.removeHeaderView(this.bannerHeader);
                    this.adapter.addItems(parseNewsList);
                    this.items.addAll(parseNewsList);
                    this.listView.onBottomComplete();
                    return;
                }
                List<NewsItem> arrayList = new ArrayList<>();
                showBanner(parseNewsList, size);
                // When firstLoad is already false, only the banner is rebuilt and no rows are
                // added; RefreshListener2 sets firstLoad back to true.
                if (this.firstLoad) {
                    if (size > 4) {
                        List<NewsItem> itemsAfterThree = ItemFilter.getItemsAfterThree(parseNewsList);
                        List<NewsItem> blankItems = ItemFilter.getBlankItems(parseNewsList);
                        if (blankItems.size() != 0) {
                            arrayList.addAll(blankItems);
                        }
                        arrayList.addAll(itemsAfterThree);
                    } else {
                        arrayList.addAll(ItemFilter.getBlankItemList(parseNewsList));
                    }
                    this.firstLoad = false;
                    this.adapter.addItems(arrayList);
                    this.items.addAll(arrayList);
                    this.listView.onBottomComplete();
                }
            } else {
                this.adapter.addItems(parseNewsList);
                this.items.addAll(parseNewsList);
                this.listView.onBottomComplete();
            }
        }
    }

    public void onStart() {
        // A new scheduler is made on each start, because one shut down in onStop accepts no more
        // tasks; BannerAutoScrollTask3 first runs 1 s after start, then every 5 s.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.scheduler.scheduleAtFixedRate(new BannerAutoScrollTask3(this), 1, 5, TimeUnit.SECONDS);
        super.onStart();
    }

    public void onStop() {
        // Relies on onStart having created the scheduler; shutdownNow also interrupts a tick that
        // is running.
        this.scheduler.shutdownNow();
        super.onStop();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }
}
