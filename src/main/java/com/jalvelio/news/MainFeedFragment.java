/*
 * Shows the main news feed. loadData chooses between a background fetch and, when offline, the
 * copy kept in preferences; loadDataInBackground reads or saves the page-1 cache and hands the
 * JSON to showNews. showNews parses it, splits page 1 into a banner header and list rows, and
 * appends later pages. The page, refreshing, firstLoad and cacheSaved fields are shared with
 * LoadMoreListener and RefreshTask2, which change them before calling loadData. Between onStart
 * and onStop a scheduler runs BannerAutoScroll every five seconds, and MainFeedHandler applies the
 * moves it requests.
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
public class MainFeedFragment extends BaseFragment {

    /**
     * Page to request. Page 1 selects the cache-aware branch of loadDataInBackground, and onResume
     * resets this value to 1.
     */
    int page = 1;
    /**
     * Set by RefreshTask2. While it is set, page 1 skips the cached copy, no offline toast is
     * shown, and showNews drops the old rows. It is cleared when showNews runs or the load fails.
     */
    boolean refreshing = false;
    /**
     * While this is true, a page-1 result with banner items fills the list, and showNews then
     * clears it. Later such results only rebuild the banner until a refresh sets it again.
     */
    boolean firstLoad = true;
    /**
     * True once a page-1 result has been persisted. RefreshTask2 clears it so that the next page 1
     * overwrites the stored copy.
     */
    boolean cacheSaved = false;
    /**
     * Used by the offline path: it records whether the stored JSON was already shown, so the
     * stored rows are added only once per initViews.
     */
    boolean bannerShown = false;
    /**
     * Set together with savedPage in initViews when the view is rebuilt at a page above 1.
     * LoadMoreListener then resumes from savedPage + 1 and clears the flag.
     */
    boolean pendingPage = false;
    boolean bannerReady = false, headerPending = false;
    /**
     * Pager position. BannerAutoScroll increments it on the scheduler thread, BannerPageListener
     * overwrites it on selection, and MainFeedHandler scrolls to it.
     */
    int bannerIndex = 0;
    /**
     * True while the user drags the banner; BannerAutoScroll skips its ticks while it is set.
     */
    boolean userScrolling = false;

    /**
     * List header inflated in initViews that holds the banner pager, the dots, the title and the
     * all_banner container. It is removed and re-added as banner data comes and goes.
     */
    protected View bannerHeader;

    int savedPage;

    /**
     * Rows in the order they were appended. LoadMoreListener reads its last entries for the next
     * request's timestamp.
     */
    protected List<NewsItem> newsItems;
    /**
     * Maps a banner's big image URL to its item. showBanner fills it and the banner click
     * listeners read it.
     */
    protected HashMap<String, NewsItem> newsItemsById;

    @ViewById(R.id.listview)
    protected SwipeListView listView;
    @ViewById(R.id.progressBar)
    protected ProgressBar progressBar;
    @ViewById(R.id.pull_refresh)
    protected Pull pullRefresh;
    @Bean
    protected NewsAdapter feedAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts paging at 1. If initViews saw a higher page before this,
        // pendingPage carries it over to LoadMoreListener.
        page = 1;
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @AfterInject
    protected void initLists() {
        // These are created after injection and before initViews, because the first load's
        // showNews and the banner code write into them.
        newsItems = new ArrayList<>();
        newsItemsById = new HashMap<>();
        cachedBannerImageUrls = new ArrayList<String>();
        cachedBannerTitles = new ArrayList<String>();
    }

    @AfterViews
    protected void initViews() {
        bannerShown = false;
        // Setup runs once per list. Once the banner header is attached the count is 1, so a repeat
        // call adds no second header and starts no second load.
        if (listView.getHeaderViewsCount() != 1) {
            SwipeConfigHelper.getInstance().applySwipeConfig(listView,
                    getActivity());
            bannerHeader = LayoutInflater.from(getActivity()).inflate(
                    R.layout.banner_head_item, null);
            // The request starts before the header is attached; its results reach the list later,
            // through showNews.
            loadData(buildNewsUrl("5100", page + ""));
            headerPending = false;
            // On older platform versions, ListView requires headers to be added before setAdapter.
            listView.addHeaderView(bannerHeader);
            listView.setAdapter(feedAdapter);
            // A page above 1 here means the view is being rebuilt after more pages were loaded.
            // Saving it lets LoadMoreListener continue after that page.
            if (page != 1) {
                savedPage = page;
                pendingPage = true;
            }
            listView.setOnBottomListener(new LoadMoreListener(this));
            pullRefresh.setOnRefreshListener(new RefreshTask2(this),
                    3);
        }
    }


    final void loadData(String newsUrl) {
        // When online the page is fetched in the background. When offline the spinners stop and
        // the copy saved in preferences is shown instead.
        if (getBaseActivity().isNetworkConnected()) {
            loadDataInBackground(newsUrl);
        } else {
            listView.onBottomComplete();
            progressBar.setVisibility(View.GONE);
            if (!refreshing)
                getBaseActivity().showToast(
                        getString(R.string.not_network));
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "FoodBallFragment", Activity.MODE_PRIVATE);
            // With nothing stored, the placeholder default comes back. It is not blank, so it
            // still reaches showNews, which keeps the banner container hidden for it.
            String storedJson = prefs.getString("FoodBallFragment",
                    "meiyou");
            // After the stored copy has been shown once, later offline loads only make the banner
            // container visible again and add no rows.
            if (bannerShown == true) {
                bannerContainer = (LinearLayout) bannerHeader
                        .findViewById(R.id.all_banner);
                bannerContainer.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isBlank(storedJson) && bannerShown == false) {
                showNews(storedJson);
                bannerShown = true;
            }
        }
    }

    @ItemClick(2131099701)
    protected void onListItemClick(int position) {
        if (listView.getHeaderViewsCount() == 1) {
            // The banner header shifts list positions by one; its own row (0) opens nothing
            if (position == 0)
                return;
            NewsItem item = newsItems.get(position - 1);
            // With the header present, rows with a non-zero ad flag open nothing; without the
            // header, every row opens.
            if (item.getAdFlag() == 0) {
                openDetails(item);
                MobclickAgent.onEvent(getActivity(), "Item_event");
            }
        } else {
            openDetails(newsItems.get(position));
            MobclickAgent.onEvent(getActivity(), "Item_event");
        }
    }

    public void openDetails(NewsItem item) {
        Bundle bundle = new Bundle();
        // DetailsActivity_ receives the item's URL under the "newModle" key. The hosting activity
        // must be a BaseActivity for the cast.
        bundle.putString("newModle", item.getUrl());
        ((BaseActivity) getActivity()).startTargetActivity(DetailsActivity_.class, bundle, 0);
    }


    /**
     * Page 1 uses the cached JSON unless a refresh is running, and other pages always fetch.
     * A failed load (an exception or a blank response) adds no rows, and ends the spinners with a
     * toast.
     */
    @Background
    void loadDataInBackground(String newsUrl) {
        try {
            // Storage is read only until a copy is held. After that, the in-memory copy, replaced
            // by each page 1 saved, serves every page-1 load that is not a refresh.
            if (cachedJson == null)
                cachedJson = getBaseActivity().loadCache("FoodBallFragment1");
            String newsJson = null;
            if (page == 1) {
                if (cachedJson != null && !refreshing) {
                    newsJson = cachedJson;
                } else {
                    newsJson = HttpUtils.fetchString(getActivity(), newsUrl);
                }
            } else {
                newsJson = HttpUtils.fetchString(getActivity(), newsUrl);
            }
            // Only the first page-1 result is persisted, until a refresh clears cacheSaved; a
            // failed (blank) one is not. The preferences copy is what the offline path reads.
            if (page == 1 && !cacheSaved && !StringUtils.isBlank(newsJson)) {
                // The key is "FoodBallFragment1", the same one loadCache reads above, so the next
                // page-1 load finds it.
                getBaseActivity().saveCache("FoodBallFragment" + 1,
                        newsJson);
                cacheSaved = true;
                cachedJson = newsJson;
                SharedPreferences prefs = getActivity()
                        .getSharedPreferences("FoodBallFragment",
                                Activity.MODE_PRIVATE);
                String json = prefs.getString("FoodBallFragment", "meiyou");
                SharedPreferences.Editor editor = getActivity()
                        .getSharedPreferences("FoodBallFragment",
                                Activity.MODE_PRIVATE).edit();
                // Preferences holding anything other than the placeholder are cleared and
                // committed before the new JSON is written through the second editor.
                if (!json.equals("meiyou"))
                    prefs.edit().clear().commit();
                editor.putString("FoodBallFragment", newsJson);
                editor.commit();


            }
            // Blank or null responses never reach showNews.
            if (!StringUtils.isBlank(newsJson)) {
                showNews(newsJson);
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

    @UiThread
    public void showNews(String newsJson) {
        // A refresh replaces the feed: the old adapter rows and newsItems are dropped before the
        // new page 1 is added.
        if (refreshing) {
            refreshing = false;
            feedAdapter.clear();
            newsItems.clear();
        }
        progressBar.setVisibility(View.GONE);
        bannerContainer = (LinearLayout) bannerHeader
                .findViewById(R.id.all_banner);
        if (!newsJson.equals("meiyou")) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        List<NewsItem> pageItems = NewsParser.getInstance(getActivity())
                .parseNewsList(newsJson, "5100");
        // An empty later page ends paging and undoes the pageIndex increment that LoadMoreListener
        // made for it.
        if (page > 1 && (pageItems == null || pageItems.isEmpty())) {
            listView.setHasMore(false);
            pageIndex--;
            listView.onBottomComplete();
        } else if (pageItems != null && !(pageItems.isEmpty())) {
            // The count from ItemFilter.getNonEmptyTexts decides whether page 1 gets a banner and
            // how its rows are split.
            int bannerCount = ItemFilter.getNonEmptyTexts(pageItems).size();
            // Only a page-1 result with more than 4 items is split into banner and rows. For
            // example, a page 1 of 4 items takes the last branch and is listed as it is.
            if (page == 1 && pageItems.size() > 4) {
                if (bannerCount == 0 || pageItems.isEmpty()) {
                    // With no banner candidates, the header is removed and every item becomes a
                    // row.
                    listView.removeHeaderView(bannerHeader);
                    feedAdapter.setItems(pageItems);
                    newsItems.addAll(pageItems);
                    listView.onBottomComplete();
                } else {
                    List<NewsItem> finalList = new ArrayList<NewsItem>();
                    List<NewsItem> itemsAfterThree = new ArrayList<NewsItem>();
                    List<NewsItem> remainingItems = new ArrayList<NewsItem>();
                    // showBanner caps the count at 3 and may remove the header itself.
                    showBanner(pageItems, bannerCount);
                    if (firstLoad) {
                        // With more than 4 candidates, the rows are getBlankItems followed by
                        // getItemsAfterThree; otherwise they are the getBlankItemList result
                        // alone.
                        if (bannerCount > 4) {
                            itemsAfterThree = ItemFilter.getItemsAfterThree(pageItems);
                            List<NewsItem> blankItems = ItemFilter.getBlankItems(pageItems);
                            if (blankItems.size() != 0)
                                finalList
                                        .addAll(blankItems);
                            finalList.addAll(itemsAfterThree);
                        } else {
                            finalList.addAll(ItemFilter.getBlankItemList(pageItems));
                        }
                        firstLoad = false;
                        feedAdapter.setItems(finalList);
                        newsItems.addAll(finalList);
                        listView.onBottomComplete();
                    }
                }
            } else {
                feedAdapter.setItems(pageItems);
                newsItems.addAll(pageItems);
                listView.onBottomComplete();
            }
        }
    }

    @SuppressLint("NewApi")
    public void showBanner(List<NewsItem> list, int bannerCount) {
        // Each call starts with fresh lists, so the banner shows only this call's cached and feed
        // entries.
        bannerImageUrls = new ArrayList<String>();
        bannerItems = new ArrayList<BannerItem>();
        if (bannerCount > 0) {
            // At most 3 feed items become banners. With 3, addCachedBanners may add up to 5 - 3 =
            // 2 cached ones ahead of them.
            if (bannerCount > 3) {
                bannerCount = 3;
            }
            addCachedBanners(bannerCount);
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                // Takes the first bannerCount items that have a non-blank big image URL, in list
                // order, and maps each URL to its item for the click listeners.
                if (count < bannerCount && list.get(i) != null && !isBlank(list.get(i).getBigImageUrl())) {
                    bannerImageUrls.add(list.get(i).getBigImageUrl());
                    BannerItem bi = new BannerItem(list.get(i).getTitle(), 0);
                    bannerItems.add(bi);
                    newsItemsById.put(list.get(i).getBigImageUrl(), list.get(i));
                    count++;
                }
            }
        }
        // Without any banner URL, or with no URL-to-item mapping, the header is taken off the
        // list.
        if (bannerImageUrls == null || bannerImageUrls.isEmpty() || newsItemsById.isEmpty()) {
            listView.removeHeaderView(bannerHeader);
        } else {
            // buildDots must come before the adapter, because instantiateItem reads
            // bannerImageViews.
            buildDots();
            bannerPager = (ViewPager) bannerHeader.findViewById(R.id.banner_vp);
            bannerPager.setBackground(getResources().getDrawable(R.drawable.base_article_bigimage));
            // Each call installs a new adapter and page listener on the same pager.
            bannerPager.setAdapter(new BannerAdapter2(this));
            bannerPager.setOnPageChangeListener(new BannerPageListener(this));
        }
    }

    private void buildDots() {
        // The image view list is reused and emptied, while dotViews is replaced.
        if (bannerImageViews == null) {
            bannerImageViews = new ArrayList<ImageView>();
        } else {
            bannerImageViews.clear();
        }
        int bannerCount = bannerImageUrls.size();
        dotViews = new ArrayList<View>();
        dotLayout = (LinearLayout) bannerHeader.findViewById(R.id.dot_layout);
        // LinearLayout.LayoutParams sizes are in pixels: each dot is 10 by 10 with a margin of 3
        // on either side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.leftMargin = 3;
        params.rightMargin = 3;
        // Dots are appended to dotLayout without removing old ones; RefreshTask2 empties it
        // through handler message 3. Blank URLs get neither a dot nor an image view.
        for (int i = 0; i < bannerCount; i++) {
            if (!StringUtils.isBlank(bannerImageUrls.get(i))) {

                ImageView imageView = new ImageView(getActivity());
                View v = new View(getActivity());
                dotLayout.addView(v, params);
                dotViews.add(v);
                // xUtils loads the URL into the view with the shared image options.
                org.xutils.x.image().bind(imageView, bannerImageUrls.get(i), ImageOptionsFactory.createImageOptions());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bannerImageViews.add(imageView);
            }
        }
        bannerTitle = (TextView) bannerHeader.findViewById(R.id.tv_title);
        // Shows the first banner's title, so bannerItems needs at least one entry. A 25-character
        // title is cut to its first 20 characters.
        String currentbannerTitle = bannerItems.get(0).getTitle();
        if (currentbannerTitle.length() > 20) {
            currentbannerTitle = (String) currentbannerTitle.subSequence(0, 20);
        }
        if (bannerItems.get(0).getType() == 1) {
            bannerTitle.setText("推广：" + currentbannerTitle);
        } else {
            bannerTitle.setText(currentbannerTitle);
        }
    }

    private void addCachedBanners(int bannerCount) {
        if (cachedBannerImageUrls.size() != 0) {
            // Cached banners fill the slots left out of 5, so bannerCount 3 allows 2. Empty URLs
            // are skipped but still count toward that limit, and the titles list must be at least
            // as long as the URLs read.
            int maxNewcachedBanners = 5 - bannerCount;
            for (int i = 0; i < cachedBannerImageUrls.size()
                    && i < maxNewcachedBanners; i++) {
                String url = cachedBannerImageUrls.get(i);
                if (!url.equals("") || url.length() != 0) {
                    bannerImageUrls.add(url);
                    // Type 1 marks a cached banner, so its title gets the prefix that
                    // BannerPageListener adds.
                    BannerItem bi = new BannerItem(cachedBannerTitles.get(i), 1);
                    bannerItems.add(bi);
                }
            }
        }
    }

    List<String> bannerImageUrls;
    /**
     * Null until the first banner is built. BannerAutoScroll checks it and locks on it, and
     * MainFeedHandler scrolls it.
     */
    ViewPager bannerPager;
    List<ImageView> bannerImageViews;

    @Override
    public void onStart() {
        // A new scheduler is made on each start: the first tick comes after 1 second, then one
        // every 5 seconds.
        bannerScheduler = Executors.newSingleThreadScheduledExecutor();
        bannerScheduler.scheduleAtFixedRate(new BannerAutoScroll(this), 1, 5,
                java.util.concurrent.TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // shutdownNow stops the ticks while the fragment is stopped. onStart must have run first,
        // since that is where the scheduler is created.
        bannerScheduler.shutdownNow();
        super.onStop();
    }

    private ScheduledExecutorService bannerScheduler;
    List<View> dotViews;

    /**
     * Created with the fragment, so it is bound to the looper of the creating thread.
     * BannerAutoScroll sends it messages from the scheduler thread.
     */
    Handler handler = new MainFeedHandler(this);

    String cachedJson;

    /**
     * Holds a title and a type for each banner, index for index with bannerImageUrls. The dot and
     * title code reads it by pager index.
     */
    List<BannerItem> bannerItems;

    LinearLayout dotLayout;
    LinearLayout bannerContainer;
    TextView bannerTitle;

    int pendingCount = 0;
    /**
     * URLs and titles of cached banners, index for index; addCachedBanners places them ahead of
     * the feed banners.
     */
    private List<String> cachedBannerImageUrls;
    private List<String> cachedBannerTitles;

}
