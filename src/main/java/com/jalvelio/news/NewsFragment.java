/*
 * Shows a paged news list with an auto-scrolling banner header built from up to three first-page
 * items plus cached banner entries. setUpViews loads page 1. loadNews either fetches in the
 * background or, when offline, replays the response saved in shared preferences. fetchNews reads
 * or stores the first-page cache and passes the response to showNews, which parses it, builds the
 * banner on page 1 and appends items to newsItems and the adapter. The listeners and BannerHandler
 * work through this fragment's package fields (page, refreshing, first, cached, bannerIndex,
 * userDragging). onStart schedules the auto-scroll ticks and onStop cancels them.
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
public class NewsFragment extends BaseFragment {

	@Bean
	protected NewsAdapter newsAdapter;
	@ViewById(R.id.pull_refresh)
	protected Pull pullRefresh;
	@ViewById(R.id.listview)
	protected SwipeListView listView;
	@ViewById(R.id.progressBar)
	protected ProgressBar progressBar;

	/**
	 * Inflated in setUpViews. showNews and loadNews look up the banner container inside it, so it
	 * must exist before any response is shown.
	 */
	protected View bannerHeaderView;
	/**
	 * Items in display order. onItemClicked and the load-more listener index this list, so it must
	 * receive exactly what newsAdapter is given.
	 */
	protected List<NewsItem> newsItems;
	/**
	 * Maps each banner image URL to the news item it opens. It is only added to here and never
	 * cleared, so entries from earlier banners remain.
	 */
	protected HashMap<String, NewsItem> bannerItemMap;
	LinearLayout bannerLayout;
	LinearLayout dotLayout;
	/**
	 * Set together with restorePage when setUpViews runs with page above 1, so the next load-more
	 * continues from that page.
	 */
	int savedPage;
	int page = 1;
	/**
	 * Set by RefreshListener. While true, page 1 skips the cache and showNews empties the list
	 * before adding. Cleared by showNews or on failure.
	 */
	boolean refreshing = false;//是否刷新
	/**
	 * Page 1 items reach the list only while this is true. showNews clears it and RefreshListener
	 * sets it again.
	 */
	boolean first = true;
	/**
	 * Page 1 is saved at most once until RefreshListener clears this flag.
	 */
	boolean cached = false;//是否保存第一页缓存
	/**
	 * Once the offline preference copy has been shown, later offline loads only make the banner
	 * visible again.
	 */
	boolean cachedBanner = false;//是否已缓存轮播条
	boolean restorePage = false;
	boolean pendingFlag = false;
	boolean isBannerExist = false;
	/**
	 * First-page response, loaded lazily from the cache in fetchNews and replaced on each save.
	 */
	String cachedResponse;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Runs before the views are set up, so the collections exist before setUpViews starts any
	 * load.
	 */
	@AfterInject
	protected void initLists() {
		newsItems = new ArrayList<NewsItem>();
		bannerItemMap = new HashMap<String, NewsItem>();
		cachedImageUrls = new ArrayList<String>();
		cachedTitles = new ArrayList<String>();
	}

	@AfterViews
	protected void setUpViews() {
		cachedBanner = false;
		// A list that already has its one header skips setup, so it never gets a second banner
		// header, a second set of listeners or a second load.
		if (listView.getHeaderViewsCount() != 1) {
			SwipeConfigHelper.getInstance().applySwipeConfig(listView,
					getActivity());
			bannerHeaderView = LayoutInflater.from(getActivity()).inflate(
					R.layout.banner_head_item, null);
			// Added before setAdapter, which older Android versions require for header views.
			listView.addHeaderView(bannerHeaderView);
			listView.setAdapter(newsAdapter);
			// 添加缓存显示
			String url = buildNewsUrl("7", page + "");
			loadNews(url);
			isBannerExist = false;
			// If paging had gone past page 1 before this view was set up, that page is kept for
			// the load-more listener.
			if (page != 1) {
				savedPage = page;
				restorePage = true;
	 		}
			listView.setOnBottomListener(new LoadMoreClickListener2(this));
			pullRefresh.setOnRefreshListener(new RefreshListener(this), 6);
		}
	}

	/**
	 * When offline, this stops the bottom loader, hides the progress bar, shows a toast unless a
	 * refresh is in progress, and shows the preference copy of page 1 once.
	 */
	final void loadNews(final String url) {
		if (getBaseActivity().isNetworkConnected()) {
			fetchNews(url);
		} else {
			listView.onBottomComplete();
			progressBar.setVisibility(View.GONE);
			if (!refreshing) {
				getBaseActivity()
						.showToast(getString(R.string.not_network));
			}
			// The default "meiyou" is not empty, so with nothing saved it still reaches showNews,
			// which then keeps the banner hidden.
			String cachedString = getActivity().getSharedPreferences(
					"KeJiFragment", Activity.MODE_PRIVATE).getString("KeJiFragment", "meiyou");
			// After the first offline replay only the banner container is shown again; the list
			// keeps its items.
			if (cachedBanner) {
				bannerLayout = (LinearLayout) bannerHeaderView
						.findViewById(R.id.all_banner);
				bannerLayout.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isEmpty(cachedString) && !cachedBanner) {
				showNews(cachedString);
				cachedBanner = true;
			}
		}
	}
	List<String> bannerImageUrls;
	TextView bannerTitleView;
	List<ImageView> bannerImages;
	List<View> dots;
	ViewPager bannerPager;
	List<BannerItem> bannerItems;
	/**
	 * Rebuilds the URL and title lists on each call. Cached entries (type 1) come first, then
	 * items with a non-blank big image (type 0), up to bannerCount after it is capped at 3. For
	 * example, bannerCount 7 becomes 3; with two cached URLs both fit under 5 − 3, and three image
	 * items follow, giving five pages.
	 */
	@SuppressLint("NewApi")
	public void showBanner(List<NewsItem> newsItems, int bannerCount) {
		bannerImageUrls = new ArrayList<String>();
		bannerItems = new ArrayList<BannerItem>();
		if ( bannerCount > 0) {
			if (bannerCount>3) {
				bannerCount = 3;
 			}
			// 解析出广告列表
			addCachedBanners(bannerCount);
			int added = 0;
			for (int i = 0; i < newsItems.size(); i++) {
				if (added < bannerCount) {
					if (newsItems.get(i) == null) {
						continue;
					}
					if (isBlank(newsItems.get(i).getBigImageUrl())) {
						continue;
					}
					bannerImageUrls.add(newsItems.get(i).getBigImageUrl());// 将轮播图设置成一条新闻新闻
					BannerItem bannerItem = new BannerItem(newsItems.get(i)
							.getTitle(), 0);
					bannerItems.add(bannerItem);
					bannerItemMap.put(newsItems.get(i).getBigImageUrl(), newsItems.get(i));
					added++;
				}
			}
		}
		// With no URL or no mapped item there is nothing to show, so the header is removed.
		// Otherwise dots and images are built before the adapter, which reads bannerImages.
		if (bannerImageUrls == null || bannerImageUrls.isEmpty() || bannerItemMap.isEmpty()) {
			listView.removeHeaderView(bannerHeaderView);
		} else {
			buildDots();
			bannerPager = (ViewPager)bannerHeaderView.findViewById(R.id.banner_vp);
			bannerPager.setBackground(getResources().getDrawable(R.drawable.base_article_bigimage));
			bannerPager.setAdapter(new BannerPagerAdapter(this));
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener2(this));
		}
	 }
	/**
	 * Builds one dot and one image view for each non-empty entry in bannerImageUrls. The pager and
	 * the dot listener index these lists.
	 */
	private void buildDots() {
		if (bannerImages == null) {
			bannerImages = new ArrayList<ImageView>();
		} else {
			bannerImages.clear();
		}
		int dotSize = bannerImageUrls.size();
		dots = new ArrayList<View>();
		// Old dot views in this layout are not removed here; RefreshListener has BannerHandler
		// clear them (what 3) on refresh.
		dotLayout = (LinearLayout) bannerHeaderView.findViewById(R.id.dot_layout);
		// 10 × 10 pixel dots, with 3 pixels of margin on each side.
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10,10);
		dotParams.leftMargin = 3;
		dotParams.rightMargin = 3;
		for (int i = 0; i < dotSize; i++) {
			// Empty URLs get neither a dot nor an image, so dots and bannerImages always have the
			// same length.
			if (!StringUtils.isEmpty(bannerImageUrls.get(i))) {
				ImageView bannerImageView = new ImageView(getActivity());
				View dotView = new View(getActivity());
				dotLayout.addView(dotView, dotParams);
				dots.add(dotView);
				org.xutils.x.image().bind(bannerImageView, bannerImageUrls.get(i), ImageOptionsFactory.createImageOptions());
				bannerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置缩放类型，充满控件
				bannerImages.add(bannerImageView);
			}
		}
		bannerTitleView = (TextView)bannerHeaderView.findViewById(R.id.tv_title);
		// bannerItems is non-empty here, because every URL added in showBanner and
		// addCachedBanners comes with an item, and buildDots runs only when URLs exist.
		String titleString = bannerItems.get(0).getTitle();
		if (titleString.length() > 20) {	
			titleString = titleString.substring(0,20);
		}
		if (bannerItems.get(0).getType() == 1) {
			bannerTitleView.setText("推广：" + titleString);
		}else {
			bannerTitleView.setText(titleString);
		}
	}
	private List<String> cachedImageUrls;
	private List<String> cachedTitles;
	private void addCachedBanners(int bannerCount) {
		// Only the first 5 - bannerCount cached indices are used, and empty URLs are skipped.
		// cachedTitles must cover every index used.
		if (cachedImageUrls.size() == 0) {
			return;
		}else {
			// For example, bannerCount 3 leaves room for cached indices 0 and 1, so there are at
			// most five banners in all.
			int maxCached = 5 - bannerCount;
			for (int i = 0; i < cachedImageUrls.size(); i++) {
				if (i < maxCached) {
					String cachedImageUrl = cachedImageUrls.get(i);
					if (cachedImageUrl.equals("") && cachedImageUrl.length() == 0) {
						continue;
					}else {
						bannerImageUrls.add(cachedImageUrl);
						// These entries are not put into bannerItemMap, so clicks on them find no
						// mapped item.
						BannerItem bannerItem = new BannerItem(cachedTitles.get(i), 1);
						bannerItems.add(bannerItem);
					}
				}
			}
		}
	}

	@ItemClick(R.id.listview)
	protected void onItemClicked(int position) {
		// With the banner header present, position 0 is the header, which opens nothing, so the
		// item index is shifted down by one. Only items with ad flag 0 open details.
		if (listView.getHeaderViewsCount() == 1) {
			if (position == 0) {
				return;
			}
			NewsItem item = newsItems.get(position - 1);

			if(item.getAdFlag() == 0) {
				// 友盟计数事件，统计新闻点击量
				openDetails(item);
				MobclickAgent.onEvent(getActivity(), "Item_event");
			}
		} else {
			// Without the header, positions map directly and the ad flag is not checked.
			openDetails(newsItems.get(position));
			MobclickAgent.onEvent(getActivity(), "Item_event");
		}
	}

	/**
	 * 跳转到详情界面
	 */
	public void openDetails(NewsItem item) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("newModle", item);
		arguments.putString("newModle", item.getUrl());
		((BaseActivity) getActivity()).startTargetActivity(DetailsActivity_.class, arguments, 0);
	}

	@Background
	void fetchNews(String url) {
		String response = null;
		
		try {
			// The cache is read once per instance, and each page 1 saved replaces it. Page 1 uses it
			// unless a refresh is in progress.
			if (cachedResponse == null) {
				cachedResponse = getBaseActivity().loadCache("KeJiFragment1");
			}
			if (page == 1) {
				if (cachedResponse != null && !refreshing) {
					response = cachedResponse;
				} else {
					response = HttpUtils.fetchString(getActivity(), url);
				}
			}else {
				response = HttpUtils.fetchString(getActivity(), url);
			}

			if (page == 1) {
				// The first page is saved once per refresh cycle, both as a cache entry and in the
				// shared preferences read when offline, unless the fetch failed (empty).
				// RefreshListener resets cached.
				if (!cached && !StringUtils.isEmpty(response)) {
					// The cache key "KeJiFragment"+1 is the same string as the "KeJiFragment1"
					// read above.
					getBaseActivity().saveCache("KeJiFragment"+1, response);
					cached = true;
					cachedResponse = response;

					// This preference copy is what loadNews replays when offline.
					SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("KeJiFragment", Activity.MODE_PRIVATE);
					String cachedString = sharedPreferences.getString("KeJiFragment", "meiyou");
					// The editor is taken before clear() and committed after it, so the new
					// response survives the wipe. clear() removes every key in the "KeJiFragment"
					// preference file.
					SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("KeJiFragment", Activity.MODE_PRIVATE).edit();
					if (!cachedString.equals("meiyou")) {
						sharedPreferences.edit().clear().commit();// 删除所有内容
					}
					editor.putString("KeJiFragment", response);
					editor.commit();
				}
			}

            // An empty response, such as a failed fetch, ends the refresh state and shows the
            // failure view instead of parsing.
            if (!StringUtils.isEmpty(response)) {
                showNews(response);
            } else {
                refreshing = false;
                showLoadFailed(progressBar, listView);
            }
		} catch (Exception e) {
			// Any exception from the cache read, fetch or save takes the same failure path, so
			// refreshing is cleared.
			e.printStackTrace();
			refreshing = false;
			showLoadFailed(progressBar, listView);
		}
	}

	@UiThread
	public void showNews(String response) {
		// On refresh the adapter and list are emptied first, so page 1 replaces the list instead
		// of adding to it.
		if (refreshing) {
			refreshing = false;
			newsAdapter.reset();
			newsItems.clear();
		}
		
		progressBar.setVisibility(View.GONE);
		bannerLayout = (LinearLayout) this.bannerHeaderView.findViewById(R.id.all_banner);
		// The sentinel default from loadNews leaves the banner container hidden.
		if (!response.equals("meiyou")) {
			bannerLayout.setVisibility(View.VISIBLE);
		}
		List<NewsItem> data = NewsParser.getInstance(getActivity())
				.parseNewsList(response, "7");

		// An empty later page means there is no more data. Load-more is turned off and pageIndex
		// steps back, undoing the listener's increment.
		if ((page > 1) && (data == null || data.isEmpty())) {
			listView.setHasMore(false);
			pageIndex--;
			listView.onBottomComplete();
		} else if (!(data == null || data.isEmpty())) {
			List<NewsItem> texts = ItemFilter.getNonEmptyItems(data);
			int dataSize = texts.size();
			// Only page 1 with more than four parsed items builds a banner; every other case
			// appends the items as they are. dataSize, the size of the ItemFilter subset, becomes
			// the bannerCount.
			if (page == 1 && data.size() > 4) {
				if (dataSize == 0 || data.isEmpty()) {
					listView.removeHeaderView(bannerHeaderView);
					newsAdapter.update(data);
					newsItems.addAll(data);
					listView.onBottomComplete();
				} else {
					List<NewsItem> newList = new ArrayList<NewsItem>();
					List<NewsItem> itemsAfterThree = new ArrayList<NewsItem>();
					List<NewsItem> blankItems = new ArrayList<NewsItem>();
					showBanner(data, dataSize);
					// Once first is cleared, later page 1 responses rebuild the banner but add no
					// rows until a refresh sets it again.
					if (first) {
						if (dataSize > 4) {
							itemsAfterThree = ItemFilter.getItemsAfterThree(data);
							blankItems = ItemFilter.getBlankItems(data);
							if (blankItems.size() != 0) {
								newList.addAll(blankItems);
							}
							newList.addAll(itemsAfterThree);
						} else {
							blankItems = ItemFilter.getBlankItemList(data);
							newList.addAll(blankItems);
						}
						first = false;
						newsAdapter.update(newList);
						newsItems.addAll(newList);
						listView.onBottomComplete();
					}
				}
			} else {
				newsAdapter.update(data);
				newsItems.addAll(data);
				listView.onBottomComplete();
			}
		}
	}

	/**
	 * Written by the page listener and advanced by the auto-scroll task off the UI thread;
	 * BannerHandler applies it to the pager.
	 */
	int bannerIndex = 0;
	/**
	 * While true, auto-scroll ticks leave bannerIndex unchanged.
	 */
	boolean userDragging = false;
	private ScheduledExecutorService scheduler;
	int savedIndex = 0;
	/**
	 * Bound to the looper of the thread that constructs the fragment; background callers send it
	 * messages for view changes.
	 */
	Handler handler = new BannerHandler(this);
	@Override
	public void onStart() {
		// A fresh executor is made on each start because one stopped by shutdownNow cannot accept
		// tasks again. The first tick comes after 1 second, then every 5 seconds.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		scheduler.shutdownNow();
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume resets to page 1, so a later setUpViews does not save a page to restore.
		page = 1;
		// 友盟统计event
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public boolean handleBackPressed() {
		return false;
	}
}
