/*
 * Runs a news list with a swipeable banner header. setupViews adds the header and requests a page,
 * and loadData fetches online or falls back to JSON saved in preferences. showItems parses each
 * response, splits page 1 between the banners and the list through bindBanners, and appends later
 * pages. A scheduled task and a handler drive auto-scroll through currentBanner and userScrolling,
 * while the load-more and refresh listeners change page and the caching flags.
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

@EFragment(value=pack.mybluedc.R.layout.activity_main)
public class LvYouFragment extends BaseFragment {

	@ViewById(value = pack.mybluedc.R.id.pull_refresh)
	protected Pull pullRefresh;

	@ViewById(value = pack.mybluedc.R.id.listview)
	protected SwipeListView listView;

	@ViewById(value = pack.mybluedc.R.id.progressBar)
	protected ProgressBar progressBar;

	@Bean
	protected NewsAdapter adapter;

	protected List<NewsItem> items;

	/**
	 * Maps an article banner's image URL to its item for banner clicks; filled by bindBanners and
	 * never cleared here.
	 */
	protected HashMap<String, NewsItem> itemsByKey;

	protected View bannerHeader;

	/**
	 * The page to resume from when setupViews runs with page past 1; LoadMoreClickListener5
	 * consumes it.
	 */
	int pendingPage;
	// 缓存的首页内容
	String cachedData;

	/**
	 * bannerImages and dotViews skip blank URLs, so they can be shorter than bannerUrls and
	 * bannerItems.
	 */
	ViewPager bannerPager;
	List<ImageView> bannerImages;
	List<String> bannerUrls;
	List<View> dotViews;
	TextView titleView;
	List<BannerItem> bannerItems;

	/**
	 * Holds the raw pager position, not an image index: the auto-scroll task increments it and the
	 * page listener overwrites it. The adapter and the page listener take it modulo the image
	 * count.
	 */
	int currentBanner = 0;

	private List<String> cachedBannerUrls;
	private List<String> cachedBannerTitles;
	private ScheduledExecutorService scheduler;
	int page = 1;

	/**
	 * Set by pull-to-refresh so the next page-1 load skips cachedData and showItems clears the old
	 * rows.
	 */
	boolean reloadRequired = false;

	/**
	 * True until page 1 has been split between banners and list once; pull-to-refresh sets it
	 * again.
	 */
	boolean firstPage = true;
	// Banner下方轮播指示点
	LinearLayout dotLayout;

	LinearLayout bannerLayout;

	boolean cacheWritten = false;

	/**
	 * Guards the offline path in loadData so saved JSON is shown at most once per setupViews.
	 */
	boolean bannerLoaded = false;

	boolean restorePage = false;

	boolean pendingFlag = false;

	boolean bannerPending = false;

	/**
	 * Set while the user drags the banner; the auto-scroll task skips its tick while it is true.
	 */
	boolean userScrolling = false;

	Handler handler = new BannerHandler5(this);

	int tickCount = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		MobclickAgent.onPageStart("MainScreen");
	}

	@AfterInject
	protected void initLists() {
		// Runs before any view is bound, because init_ calls it from onCreate, so the lists exist
		// when loading starts.
		items = new ArrayList<NewsItem>();
		itemsByKey = new HashMap<String, NewsItem>();

		cachedBannerUrls = new ArrayList<String>();
		cachedBannerTitles = new ArrayList<String>();
	}

	@AfterViews
	protected void setupViews() {
		bannerLoaded = false;
		// A list that already has its header is left as it is, so the header, adapter and first
		// load are not set up twice.
		if (listView.getHeaderViewsCount() == 1) {
			return;
		}
		// add swipe config
		SwipeConfigHelper.getInstance().applySwipeConfig(listView,
				getActivity());
		bannerHeader = LayoutInflater.from(getActivity()).inflate(
				pack.mybluedc.R.layout.banner_head_item, null);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(bannerHeader);
		listView.setAdapter(adapter);
		String myUrl = buildNewsUrl("16084", page + "");
		loadData(myUrl);

		bannerPending = false;

		// When page is past 1 here, it is saved in pendingPage so the next load-more resumes from
		// it.
		if (page != 1) {
			pendingPage = page;
			restorePage = true;
		}

		listView.setOnBottomListener(new LoadMoreClickListener5(this));
		pullRefresh.setOnRefreshListener(new PullRefreshListener2(this), 9);
	}

	/**
	 * Case1: bind items after banner, case2: bind all if no banner Steps: 1.
	 * clear old items 2. notify item changes to adapter 3. complete bottom view
	 * 
	 * @param data
	 */
	@UiThread
	public void showItems(String data) {
		// On refresh, the old rows are dropped before the new page-1 data is bound.
		if (reloadRequired) {
			reloadRequired = false;
			adapter.clear();
			this.items.clear();
		}
		progressBar.setVisibility(View.GONE);

		bannerLayout = (LinearLayout) bannerHeader
				.findViewById(pack.mybluedc.R.id.all_banner);
		// The default string that loadData reads when preferences hold no JSON keeps the banner
		// area hidden.
		if (!data.equals("meiyou")) {
			bannerLayout.setVisibility(View.VISIBLE);
		}

		List<NewsItem> fetchedItems = NewsParser.getInstance(getActivity())
				.parseNewsList(data, "16084");
		// An empty later page ends paging: bottom loading stops, and the pageIndex step taken by
		// load-more is undone.
		if (page > 1 && (fetchedItems == null || fetchedItems.isEmpty())) {
			listView.setHasMore(false);
			pageIndex--;
			listView.onBottomComplete();
			return;
		}
		// An empty page 1 returns without completing the bottom view.
		if (fetchedItems == null || fetchedItems.isEmpty()) {
			return;
		}

		// 获得banner,获取一共设置的几个banner
		int bannerSize = ItemFilter.getNonEmptyTexts(fetchedItems).size();
		// 设置banner：banner只有一页；有banner才显示
		if (page == 1) {
			// Page 1 with more than four items gets banners; with four or fewer, every item is
			// listed and the header is left untouched.
			if (fetchedItems.size() > 4) {
				// When no item qualifies as a banner, the header is removed and every item is
				// listed.
				if (bannerSize == 0 || fetchedItems.isEmpty()) {
					listView.removeHeaderView(bannerHeader);
					adapter.setItems(fetchedItems);
					items.addAll(fetchedItems);
					listView.onBottomComplete();
					return;
				}
				List<NewsItem> showItems = new ArrayList<>();
                List<NewsItem> itemsAfterThree = new ArrayList<>();
                List<NewsItem> blankItems = new ArrayList<>();
				// bind banner
				bindBanners(fetchedItems, bannerSize);
				// bind item after banner;
				if (firstPage) {
					// With more than four banner candidates, the blank items come first, followed
					// by those ItemFilter returns after the first three.
					if (bannerSize > 4) {
						itemsAfterThree = ItemFilter.getItemsAfterThree(fetchedItems);
						blankItems = ItemFilter.getBlankItems(fetchedItems);
						if (blankItems.size() != 0) {
							showItems.addAll(blankItems);
						}
						showItems.addAll(itemsAfterThree);
					} else {
						blankItems = ItemFilter.getBlankItemList(fetchedItems);
						showItems.addAll(blankItems);
					}
					firstPage = false;
					adapter.setItems(showItems);
					items.addAll(showItems);
					listView.onBottomComplete();
					return;
				}
			} else {
				adapter.setItems(fetchedItems);
				items.addAll(fetchedItems);
				listView.onBottomComplete();
			}
		} else {
			adapter.setItems(fetchedItems);
			items.addAll(fetchedItems);
			listView.onBottomComplete();

		}
	}

	/**
	 * Load item async and use showItems to bind UI
	 * 
	 * @param url
	 */
	final void loadData(String url) {
		// When online, the fetch runs in the background and showItems binds the result.
		if (getBaseActivity().isNetworkConnected()) {
			fetchInBackground(url);
		} else {
			listView.onBottomComplete();
			progressBar.setVisibility(View.GONE);
			if (!reloadRequired) {
				getBaseActivity().showToast(getString(pack.mybluedc.R.string.not_network));
			}
			SharedPreferences sf = getActivity().getSharedPreferences(
					"LvYouFragment", Context.MODE_PRIVATE);
			// Reads the page-1 JSON that fetchInBackground saved, or a default string when none
			// exists.
			String savedJson = sf.getString("LvYouFragment", "meiyou");

			if (bannerLoaded) {
				bannerLayout = (LinearLayout) bannerHeader
						.findViewById(pack.mybluedc.R.id.all_banner);
				bannerLayout.setVisibility(View.VISIBLE);
			}
			// Saved JSON is shown only once, until setupViews clears bannerLoaded again.
			if (!StringUtils.isBlank(savedJson) && (!bannerLoaded)) {
				showItems(savedJson);
				bannerLoaded = true;
			}

		}
	}

	public void openDetail(NewsItem item) {

		Bundle bundle = new Bundle();
		bundle.putString("newModle", item.getUrl());
		((BaseActivity) getActivity()).startTargetActivity(
                DetailsActivity_.class, bundle, 0);
	}

	@Background
	void fetchInBackground(String url) {
		try {
			String responseText = null;
			// The cache is read once per instance and reused, replaced by each page 1 stored.
			if (cachedData == null) {
				cachedData = this.getBaseActivity().loadCache(
						"LvYouFragment" + 1);
			}
			// 如果是第一页且缓存不为空且不是下拉刷新，则直接显示本地缓存
			if (page == 1) {
				if (cachedData != null && !reloadRequired) {
					responseText = cachedData;
				} else {
					responseText = HttpUtils.fetchString(getActivity(), url);
				}
			} else {
				responseText = HttpUtils.fetchString(getActivity(), url);
			}

			// Only the first page-1 response after creation or refresh is stored, both through
			// saveCache and in preferences for offline use; a failed (blank) one is not.
			if (page == 1 && (!cacheWritten) && !StringUtils.isBlank(responseText)) {
				this.getBaseActivity().saveCache(
						"LvYouFragment" + 1, responseText);
				cacheWritten = true;
				cachedData = responseText;
				SharedPreferences sf = getActivity().getSharedPreferences(
						"LvYouFragment", Context.MODE_PRIVATE);
				String savedJson = sf.getString("LvYouFragment", "meiyou");
				SharedPreferences pref = getActivity().getSharedPreferences(
						"LvYouFragment", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Any value already saved is cleared before the new response is put; both commits
				// are synchronous and run off the main thread.
				if (savedJson.equals("meiyou")) {

				} else {
					sf.edit().clear().commit();
				}
				editor.putString("LvYouFragment", responseText);
				editor.commit();
			}
			// A blank response, like any exception below, clears reloadRequired and shows the
			// failure state instead of binding rows.
			if (!StringUtils.isBlank(responseText)) {
				showItems(responseText);
			} else {
				reloadRequired = false;
				showLoadFailed(progressBar, listView);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			reloadRequired = false;
			showLoadFailed(progressBar, listView);
		}
	}

	@SuppressLint("NewApi")
	public void bindBanners(List<NewsItem> items, int bannerSize) {

		// Both lists are created fresh on each call, and cached banners are added before article
		// banners, so they come first in the pager.
		this.bannerUrls = new ArrayList<String>();
		this.bannerItems = new ArrayList<BannerItem>();
		// Article banners are capped at 3. Cached banners fill up to 5 - bannerSize slots, for
		// example 5 - 3 = 2, and never more than cachedBannerUrls holds.
		if (0 < bannerSize) {
			if (bannerSize > 3) {
				bannerSize = 3;
			}
			// 填充缓存banner内容
			addCachedBanners(bannerSize);

			// 最多添加bannerSize个文章banner
			int added = 0;
			for (int i = 0; i < items.size(); i++) {
				// Each article banner uses the item's big image URL and a type-0 title; items
				// without a big image are skipped.
				if (added < bannerSize && items.get(i) != null
						&& !isBlank(items.get(i).getBigImageUrl())) {
					bannerUrls.add(items.get(i).getBigImageUrl());
					BannerItem bannerItem = new BannerItem(items.get(i).getTitle(),
							0);
					bannerItems.add(bannerItem);
					this.itemsByKey.put(items.get(i).getBigImageUrl(), items.get(i));
					added++;
				}
			}

		}
		// Without any banner URL or any mapped article, the header is taken off the list.
		if (bannerUrls == null || bannerUrls.isEmpty()
				|| this.itemsByKey.isEmpty()) {
			this.listView.removeHeaderView(this.bannerHeader);
		} else {
			bindBannerViews();
			bannerPager = (ViewPager) bannerHeader.findViewById(pack.mybluedc.R.id.banner_vp);
			bannerPager
					.setBackground(getResources().getDrawable(
							pack.mybluedc.R.drawable.base_article_bigimage));
			bannerPager.setAdapter(new BannerPagerAdapter5(this));
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener5(
					this));
		}
	}

	private void bindBannerViews() {
		if (bannerImages == null) {
			bannerImages = new ArrayList<ImageView>();
		} else {
			bannerImages.clear();
		}
		int showImgSize = this.bannerUrls.size();

		// 添加指定个数布局文件，显示圆点
		dotViews = new ArrayList<View>();
		this.dotLayout = (LinearLayout) bannerHeader
				.findViewById(pack.mybluedc.R.id.dot_layout);
		// Dots are 10 by 10 pixels with 3-pixel side margins. They are appended without clearing
		// dotLayout, which handler code 3 empties on refresh.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		params.leftMargin = 3;
		params.rightMargin = 3;
		for (int i = 0; i < showImgSize; i++) {
			if (StringUtils.isBlank(this.bannerUrls.get(i))) {

			} else {
				ImageView imageView = new ImageView(getActivity());
				View dotView = new View(getActivity());
				this.dotLayout.addView(dotView, params);

				dotViews.add(dotView);
				org.xutils.x
						.image()
						.bind(imageView, this.bannerUrls.get(i),
								ImageOptionsFactory.createAvatarOptions());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				bannerImages.add(imageView);

			}
		}

		titleView = (TextView) bannerHeader.findViewById(pack.mybluedc.R.id.tv_title);
		// bannerItems is not empty here, because bindBanners adds a title with every URL and calls
		// this method only when URLs exist.
		String textTitle = bannerItems.get(0).getTitle();
		// Titles over 20 characters are cut to 20, and type-1 banners, which come from the cached
		// lists, get the promotion prefix.
		if (textTitle.length() > 20) {
			textTitle = textTitle.substring(0, 20);
		}
		// 设置banner第一页的推广内容
		if (bannerItems.get(0).getType() == 1) {
			titleView.setText("推广：" + textTitle);
		} else {
			titleView.setText(textTitle);
		}
	}

	// 填充Banner缓存
	private void addCachedBanners(int bannerSize) {

		if (cachedBannerUrls.size() == 0) {

		} else {
			int cachedCount = 5 - bannerSize;
			for (int i = 0; i < cachedBannerUrls.size() && i < cachedCount; i++) {
				String cachedUrl = cachedBannerUrls.get(i);
				if (cachedUrl.equals("") && cachedUrl.length() == 0) {

				} else {
					bannerUrls.add(cachedBannerUrls.get(i));
					// cachedBannerTitles is read at the same index, so it must be at least as long as
					// cachedBannerUrls.
					BannerItem bannerItem = new BannerItem(cachedBannerTitles.get(i), 1);
					bannerItems.add(bannerItem);
				}
			}
		}
	}

	@ItemClick(value = pack.mybluedc.R.id.listview)
	protected void onItemClicked(int position) {

		// With the header, list position 0 is the header, which opens nothing, so items are offset
		// by one. Items whose adFlag is not 0 do not open.
		if (listView.getHeaderViewsCount() == 1) {
			if (position == 0) {
				return;
			}
			NewsItem item = items.get(position - 1);

			if (item.getAdFlag() == 0) {
				openDetail(item);
				MobclickAgent.onEvent(getActivity(), "Item_event");
			}
		} else {
			NewsItem item = items.get(position);
			openDetail(item);
			MobclickAgent.onEvent(getActivity(), "Item_event");
		}

	}

	@Override
	public void onStart() {
		// 自动滚动
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// Each start creates a new single-thread scheduler that ticks every 5 seconds after a
		// 1-second delay; the ticks run on that thread, not the UI thread.
		scheduler.scheduleAtFixedRate(new BannerAutoScrollTask4(this), 1, 5,
				TimeUnit.SECONDS);

		super.onStart();
	}

	/**
	 * shutdownNow relies on onStart having created the scheduler, and it stops the ticks while the
	 * fragment is stopped.
	 */
	@Override
	public void onStop() {
		// 取消任务
		scheduler.shutdownNow();
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	
	@Override
	public boolean handleBackPressed() {
	    return false;
	}
}
