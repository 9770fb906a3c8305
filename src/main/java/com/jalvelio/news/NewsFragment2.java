/*
 * Shows a paged news list under a banner header. initViews adds the header and calls loadData for
 * page 1, which starts fetchNews in the background or, offline, replays JSON saved in preferences.
 * fetchNews serves page 1 from a cache unless a refresh is running, saves fresh page-1 JSON and
 * passes the text to showNews. showNews appends the parsed rows to the adapter and newsItems and,
 * for a large first page, builds the banner. Helper listeners drive paging and refresh by writing
 * this class's fields directly.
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

import pack.mybluedc.R;

@EFragment(R.layout.activity_main)
public class NewsFragment2 extends BaseFragment {
	@ViewById(R.id.pull_refresh)
	protected Pull pullRefresh;

	@ViewById(R.id.listview)
	protected SwipeListView listView;
	@ViewById(R.id.progressBar)
	protected ProgressBar progressBar;

	@Bean
	protected NewsAdapter adapter;

	/** 页数 **/
	int page = 1;
	/** 是否刷新 **/
	boolean refreshing = false;

	/**
	 * Kept by initViews when page is above 1; LoadMoreListener2 resumes from it once.
	 */
	int savedPage;

	/**
	 * Same order as the adapter rows, so onNewsItemClick maps list positions onto it.
	 */
	protected List<NewsItem> newsItems;
	/**
	 * Keyed by banner big-image URL; showBanner fills it and the banner click listeners read it.
	 */
	protected HashMap<String, NewsItem> itemsByUrl;

	protected View bannerHeader;
	// 首次加载
	boolean firstLoad = true;
	/**
	 * Rebuilt by each showBanner call; both lists always gain entries together, so index i in each
	 * describes the same banner page.
	 */
	List<String> bannerUrls;
	List<BannerItem> bannerItems;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.page = 1;
		MobclickAgent.onPageStart("MainScreen");
	}

	/**
	 * Runs from NewsFragmentInjected.initInjected during onCreate, before any view exists.
	 */
	@AfterInject
	protected void initFields() {
		this.newsItems = new ArrayList<NewsItem>();
		this.itemsByUrl = new HashMap<String, NewsItem>();
		cachedBannerUrls = new ArrayList<String>();
		cachedBannerTitles = new ArrayList<String>();
	}

	boolean cacheSaved = false;
	int pageCount = 0;
	/**
	 * Once the offline path has shown the stored JSON, later offline loads only reveal the banner
	 * instead of appending the same rows again.
	 */
	boolean bannerFromCache = false;
	boolean pageRestorePending = false;
	boolean initialized = false;

	/**
	 * Runs each time the view is bound; a list that already holds one header was set up before, so
	 * nothing is installed twice.
	 */
	@AfterViews
	protected void initViews() {
		bannerFromCache = false;
		if (listView.getHeaderViewsCount() == 1) {
			return;
		}
		SwipeConfigHelper.getInstance().applySwipeConfig(listView, getActivity());
		bannerHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.banner_head_item, null);

		listView.addHeaderView(bannerHeader);
		listView.setAdapter(adapter);
		
		loadData(buildNewsUrl("16246", page+""));

		headerAdded = false;
		if (page != 1) {
			savedPage = page;
			pageRestorePending = true;
		}

		listView.setOnBottomListener(new LoadMoreListener2(this));

		pullRefresh.setOnRefreshListener(new RefreshListener3(this), 4);
	}

	boolean headerAdded = false;

	/**
	 * Written by BannerPageListener2 on the UI thread and read by BannerScrollTask on the executor
	 * thread.
	 */
	boolean userDragging = false;

	final void loadData(String url) {
		if (getBaseActivity().isNetworkConnected()) {
			fetchNews(url);
		} else {
			listView.onBottomComplete();
			progressBar.setVisibility(View.GONE);
			if (!refreshing) {
				getBaseActivity().showToast(getString(R.string.not_network));
			}
			// With nothing stored, the default "meiyou" comes back; it is not blank, so showNews
			// still receives it but skips revealing the banner.
			SharedPreferences sharedPreferences = getActivity()
					.getSharedPreferences("JiaoYuFragment", Context.MODE_PRIVATE);
			// 获取上次缓存数据
			String savedJson = sharedPreferences.getString("JiaoYuFragment",
					"meiyou");
			if (bannerFromCache) {
				bannerContainer = (LinearLayout) bannerHeader
						.findViewById(R.id.all_banner);
				bannerContainer.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isBlank(savedJson) && !bannerFromCache) {
				showNews(savedJson);
				bannerFromCache = true;
			}
		}
	}

	String cachedJson;
	/**
	 * Touches views, so it must run on the UI thread; NewsFragmentInjected posts it to the main
	 * looper.
	 */
	@UiThread
	public void showNews(String result) {
		// A refresh replaces all rows, clearing the adapter and newsItems together so that the two
		// stay aligned.
		if (refreshing) {
			refreshing = false;
			adapter.clear();
			newsItems.clear();
		}
		progressBar.setVisibility(View.GONE);

		bannerContainer = (LinearLayout) bannerHeader
				.findViewById(R.id.all_banner);
		if (!result.equals("meiyou")) {
			bannerContainer.setVisibility(View.VISIBLE);
		}
		List<NewsItem> listItems = NewsParser.getInstance(getActivity())
				.parseNewsList(result, "16246");

		// An empty later page ends load-more and undoes the pageIndex increment that
		// LoadMoreListener2 made.
		if (page > 1 && (listItems == null || listItems.isEmpty())) {
			listView.setHasMore(false);
			pageIndex = pageIndex - 1;
			listView.onBottomComplete();
		} else if (null != listItems && !listItems.isEmpty()) {
			int banneritemCount = ItemFilter.getNonEmptyTexts(listItems).size();
			// No banner is built for later pages or for a first page of four items or fewer: a
			// first page of 3 items is appended as plain rows.
			if (page != 1 || listItems.size() <= 4) {
				adapter.addItems(listItems);
				newsItems.addAll(listItems);
				listView.onBottomComplete();
			} else {
				if (banneritemCount == 0 || listItems.isEmpty()) {
					listView.removeHeaderView(bannerHeader);
					adapter.addItems(listItems);
					newsItems.addAll(listItems);
					listView.onBottomComplete();
				} else {

					showBanner(listItems, banneritemCount);
					// Rows are added only on the first load after start or refresh; otherwise only
					// the banner is rebuilt.
					if (firstLoad) {
						List<NewsItem> bottomItems = new ArrayList<NewsItem>();
						// A count of 5 or more uses getBlankItems followed by getItemsAfterThree;
						// a count of 1 to 4 uses getBlankItemList alone.
						if (banneritemCount > 4) {
							List<NewsItem> itemsAfterThree = ItemFilter
									.getItemsAfterThree(listItems);
							List<NewsItem> emptyItems = ItemFilter
									.getBlankItems(listItems);
							if (emptyItems.size() != 0) {
								bottomItems.addAll(emptyItems);
							}
							bottomItems.addAll(itemsAfterThree);
						} else {
							List<NewsItem> emptyItems = ItemFilter
									.getBlankItemList(listItems);
							bottomItems.addAll(emptyItems);
						}
						firstLoad = false;
						adapter.addItems(bottomItems);
						newsItems.addAll(bottomItems);
						listView.onBottomComplete();
					}

				}

			}
		}
	}

	@ItemClick(R.id.listview)
	protected void onNewsItemClick(int position) {
		// While the banner header occupies position 0, list positions are one higher than
		// newsItems indexes, and the header's own row opens nothing. Items whose ad flag is not 0
		// are not opened.
		if (listView.getHeaderViewsCount() == 1) {
			if (position == 0) {
				return;
			}
			// Example: with the header present, position 3 reads newsItems index 2.
			NewsItem newsItem = newsItems.get(position - 1);

			if (newsItem.getAdFlag() == 0) {
				openDetails(newsItem);
				MobclickAgent.onEvent(getActivity(), "Item_event");
			}
			return;
		}
		NewsItem newsItem = newsItems.get(position);
		openDetails(newsItem);
		MobclickAgent.onEvent(getActivity(), "Item_event");
	}

	/**
	 * Only the item URL is passed, under "newModle"; a host that is not a BaseActivity makes the
	 * cast throw.
	 */
	public void openDetails(NewsItem newsItem) {
		Bundle bundle = new Bundle();
		bundle.putString("newModle", newsItem.getUrl());

		((BaseActivity) this.getActivity()).startTargetActivity(
				DetailsActivity_.class, bundle, 0);
	}

	/**
	 * Grows without wrapping under BannerScrollTask, which the pager's 1073741823-page count
	 * allows; onPageSelected overwrites it.
	 */
	int bannerIndex = 0;

	@Background
	void fetchNews(String url) {
		String result = null;
		try {
			// The cache is read only once and then kept in memory, replaced by each page 1 saved.
			if (cachedJson == null) {
				cachedJson =  getBaseActivity().loadCache(
						"JiaoYuFragment1");
			}
			// Without a refresh, page 1 comes from cachedJson when it is present, skipping the
			// network; later pages always fetch.
			if (page == 1) {
				if (cachedJson == null || refreshing) {
					result=HttpUtils.fetchString(getActivity(), url);
				} else {
					result = cachedJson;
				}
			} else {
				result=HttpUtils.fetchString(getActivity(), url);

			}
			// The first page is saved once per refresh cycle, because cacheSaved is reset by the
			// refresh listener, unless the fetch failed (blank). It goes to the activity cache and
			// to the preferences read by the offline path.
			if (page == 1 && !cacheSaved && !StringUtils.isBlank(result)) {
				getBaseActivity().saveCache(
						"JiaoYuFragment" + 1, result);
				cacheSaved = true;
				cachedJson = result;
				SharedPreferences sharedPreferences = getActivity()
						.getSharedPreferences("JiaoYuFragment", Context.MODE_PRIVATE);
				// Existing preferences are cleared and committed before the new JSON is written
				// through a separate editor.
				String savedBefore = sharedPreferences.getString(
						"JiaoYuFragment", "meiyou");
				SharedPreferences.Editor editor = getActivity()
						.getSharedPreferences("JiaoYuFragment",
								Context.MODE_PRIVATE).edit();
				if (!savedBefore.equals("meiyou")) {
					sharedPreferences.edit().clear().commit();
				}
				editor.putString("JiaoYuFragment", result);
				editor.commit();
			}
			if (!StringUtils.isBlank(result)) {
				showNews(result);
			} else {
				// Resetting refreshing keeps a later showNews from clearing rows that the failed
				// refresh never replaced.
				refreshing = false;
				showLoadFailed(progressBar, listView);
			}
		}catch (Exception e){
			e.printStackTrace();
			refreshing = false;
			showLoadFailed(progressBar, listView);
		}

	}

	private ScheduledExecutorService autoScrollExecutor;

	@Override
	public void onStart() {
		// A fresh executor is created on each start, since a shut-down executor rejects new tasks.
		autoScrollExecutor = Executors.newSingleThreadScheduledExecutor();
		BannerScrollTask
		task = new BannerScrollTask(
				this);
		autoScrollExecutor
				.scheduleAtFixedRate(task, 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		autoScrollExecutor.shutdownNow();
		super.onStop();
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment; it gets message 2
	 * from BannerScrollTask and messages 3 and 4 from RefreshListener3.
	 */
	Handler uiHandler = new BannerHandler3(this);

	/**
	 * Builds up to 3 fresh banner pages, placed after any cached ones, from items with a non-blank
	 * big-image URL; with no URL or an empty itemsByUrl the header is removed instead.
	 */
	@SuppressLint("NewApi")
	public void showBanner(List<NewsItem> newsItems, int bannerCount) {
		
		bannerUrls = new ArrayList<String>();
		bannerItems = new ArrayList<BannerItem>();

		if (bannerCount > 0) {
			// Example: a count of 5 becomes 3, leaving room for 2 cached pages.
			bannerCount = bannerCount > 3 ? 3 : bannerCount;
			fillBannerFromCache(bannerCount);
			for (int i = 0, j = 0; i < newsItems.size() && j < bannerCount; i++) {
				if (newsItems.get(i) == null
						|| isBlank(newsItems.get(i).getBigImageUrl())) {
					continue;
				}
				// bannerUrls receives getBigImageUrl() values. The same values key itemsByUrl, which the
				// banner click listeners look up.
				bannerUrls.add(newsItems.get(i).getBigImageUrl());
				BannerItem bannerItem = new BannerItem(newsItems.get(i)
						.getTitle(), 1);
				
				bannerItems.add(bannerItem);

				itemsByUrl.put(newsItems.get(i).getBigImageUrl(), newsItems.get(i));
				j = j + 1;
			}
		}
		if (bannerUrls != null && !bannerUrls.isEmpty()) {
			if (!itemsByUrl.isEmpty()) {
				setupBannerDots();
				bannerPager = (ViewPager) bannerHeader
						.findViewById(R.id.banner_vp);
				bannerPager.setBackground(getResources().getDrawable(
						R.drawable.base_article_bigimage));
				bannerPager.setAdapter(new BannerPagerAdapter3(
						this));
				bannerPager.setOnPageChangeListener(new BannerPageListener2(
						this));

				return;
			}
		}
		listView.removeHeaderView(bannerHeader);
	}

	ViewPager bannerPager;
	List<ImageView> bannerImages;
	List<View> dotViews;

	LinearLayout dotLayout;
	LinearLayout bannerContainer;
	TextView bannerTitle;

	/**
	 * Creates one dot and one ImageView per non-blank URL, then shows the first title; dots are
	 * appended without clearing dotLayout, which a refresh empties through handler message 3.
	 */
	private void setupBannerDots() {
		if (bannerImages == null) {
			bannerImages = new ArrayList<ImageView>();
		} else {
			bannerImages.clear();
		}
		int pageCount = bannerUrls.size();
		dotViews = new ArrayList<View>();
		dotLayout = (LinearLayout) bannerHeader.findViewById(R.id.dot_layout);
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10,
				10);
		dotParams.leftMargin = 3;
		dotParams.rightMargin = 3;
		for (int i = 0; i < pageCount; i++) {
			if (!StringUtils.isBlank(bannerUrls.get(i))) {
				View dotView = new View(getActivity());
				dotLayout.addView(dotView, dotParams);
				dotViews.add(dotView);

				ImageView imageView = new ImageView(getActivity());
				org.xutils.x.image().bind(imageView, bannerUrls.get(i),
						ImageOptionsFactory.createImageOptions());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				bannerImages.add(imageView);

			}
		}
		bannerTitle = (TextView) bannerHeader.findViewById(R.id.tv_title);

		// Not empty here, because bannerUrls has entries and the two lists grow together.
		String title = bannerItems.get(0).getTitle();
		if (title.length() > 20)
			title = title.substring(0, 20);
		if (bannerItems.get(0).getType() == 1) {
			bannerTitle.setText("推广：" + title);
		} else {
			bannerTitle.setText(title);
		}

	}

	/** 显示缓存文件 **/
	private List<String> cachedBannerUrls;
	private List<String> cachedBannerTitles;

	/**
	 * Adds at most 5 minus bannerCount cached pages, skipping empty URLs and reading each title at
	 * the same index as its URL.
	 */
	private void fillBannerFromCache(int bannerCount) {
		if (cachedBannerUrls.size() != 0) {
			int cachedMax = 5 - bannerCount;

			for (int i = 0; i < cachedBannerUrls.size() && i < cachedMax; i++) {
				String url = cachedBannerUrls.get(i);
				if (url.equals("") && url.length() == 0)
					continue;
				bannerUrls.add(url);
				BannerItem bannerItem = new BannerItem(
						cachedBannerTitles.get(i), 1);
				bannerItems.add(bannerItem);
			}
		}
	}

	@Override
	public boolean handleBackPressed() {
		// Returning false reports the back press as not handled.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

}
