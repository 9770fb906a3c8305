/*
 * News list fragment with a banner carousel in the list header. After injection and view binding,
 * it configures the list and requests page 1 through loadNewsPage. When online, loadNewsPage
 * fetches in the background; when offline, it replays the JSON kept in shared preferences.
 * fetchNews prefers the cached page-1 response unless a refresh is pending, saves the first good
 * page-1 response, and passes the text to parseNewsResponse on the UI thread, which fills the
 * adapter and, for a large first page, builds the banner from items with big images. A scheduled
 * task and BannerHandler7 drive the carousel between onStart and onStop.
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

import pack.mybluedc.R;

@EFragment(R.layout.activity_main)
public class NewsListFragment3 extends BaseFragment {

	private ScheduledExecutorService autoScrollExecutor;

	@ViewById(R.id.pull_refresh)
	protected Pull pullRefresh;
	@ViewById(R.id.listview)
	protected SwipeListView listView;
	@ViewById(R.id.progressBar)
	protected ProgressBar progressBar;
	@Bean
	protected NewsAdapter newsAdapter;
	protected List<NewsItem> newsItems;
	protected View headerView;
	LinearLayout dotLayout;
	LinearLayout bannerLayout;
	protected HashMap<String,NewsItem> newsMap;
	/**
	 * The page being loaded; onResume resets it to 1, and only page 1 may use the cached response
	 * or build the banner.
	 */
	int currentPage = 1;
	int pendingPage;
	/**
	 * Set when a refresh is wanted: it forces a network fetch for page 1, suppresses the offline
	 * toast and makes the next parse clear the existing items first.
	 */
	boolean needsRefresh = false;
	/**
	 * True until the first large page 1 has filled the list, so later parses of a large page 1 add
	 * no list rows.
	 */
	boolean firstLoad = true;
	/**
	 * Guards the page-1 save so that only the first non-blank response per fragment instance is
	 * written to the cache and preferences.
	 */
	boolean savedToCache = false;
	/**
	 * Records that the offline preference JSON has already been parsed, so further offline loads
	 * only re-show the banner header.
	 */
	boolean bannerShown = false;
	String cachedResponse;
	boolean pendingPageSet = false;
	boolean pendingBanner = false;
	int bannerIndex = 0;
	private List<String> cachedBannerUrls;
	private List<String> cachedBannerTitles;
	ViewPager bannerPager;
	List<ImageView> bannerImages;
	List<BannerItem> bannerItems;
	List<String> bannerUrls;
	boolean loadedFromNetwork = false;
	TextView bannerTitle;
	List<View> dotViews;
	int bannerPosition = 0;
	boolean userDragging = false;
    Handler bannerHandler = new BannerHandler7(this);
	int bannerTick = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onResume() {
		super.onResume();
		currentPage = 1;		
		MobclickAgent.onPageStart("MainScreen");
	}

	@AfterInject
	protected void initLists() {
		newsItems = new ArrayList<NewsItem>();
		newsMap = new HashMap<String,NewsItem>();
		cachedBannerUrls = new ArrayList<String>();
		cachedBannerTitles = new ArrayList<String>();
	}

	@AfterViews
	protected void setupListView() {
		bannerShown = false;
		// Sets up the list only once; a list that already has its single header keeps its adapter
		// and listeners.
		if (listView.getHeaderViewsCount() != 1) {
			SwipeConfigHelper.getInstance().applySwipeConfig(listView, getActivity());
			// 头部轮播图
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_head_item, null);
			listView.addHeaderView(headerView);
			listView.setAdapter(newsAdapter);

			// Starts the first load before the bottom and pull-to-refresh listeners are attached.
			this.loadNewsPage(buildNewsUrl("16085",String.valueOf(currentPage)));
			loadedFromNetwork = false;
			if (currentPage != 1) {
				pendingPage = currentPage;
				pendingPageSet = true;
			}
			listView.setOnBottomListener(new LoadMoreClickListener(this));

			pullRefresh.setOnRefreshListener(new RefreshTask(this),
					2);
		}

	}

	final void loadNewsPage(String url) {
		if (getBaseActivity().isNetworkConnected()) {
			fetchNews(url);
		} else {
			listView.onBottomComplete();
			progressBar.setVisibility(View.GONE);
			if (!needsRefresh) {
				getBaseActivity().showToast(
						getString(R.string.not_network));
			}
			// Offline fallback: the last page-1 JSON saved by fetchNews is read back, with
			// "meiyou" as the default when nothing was saved.
			SharedPreferences prefs = this.getActivity().getSharedPreferences(
					"DianYingFragment", Context.MODE_PRIVATE);
			String savedJson = prefs.getString("DianYingFragment", "meiyou");
			if(bannerShown){
			bannerLayout = (LinearLayout) headerView
					.findViewById(R.id.all_banner);
			bannerLayout.setVisibility(View.VISIBLE);
			}

			// The saved JSON is parsed at most once while offline; later calls only make the
			// banner header visible again. A missing entry yields "meiyou", which is non-blank and
			// so is still passed to the parser.
			if (!StringUtils.isBlank(savedJson) && !bannerShown) {
				this.parseNewsResponse(savedJson);
				bannerShown = true;
			}

		}
	}

	@SuppressLint("NewApi")
	public void showBanner(List<NewsItem> items, int bannerSize) {
		bannerUrls = new ArrayList<String>();
		bannerItems = new ArrayList<BannerItem>();
			if (bannerSize > 0) {
				int bannerCount = bannerSize;
				// At most three banners come from the feed; for example, a bannerSize of 7 yields
				// 3.
				if (bannerCount > 3) {
					bannerCount = 3;
				}
				addCachedBanners(bannerCount);
				int i = 0;
				int imgCount = 0;
				// Takes the earliest items with a non-blank big image URL, in list order, and
				// stores each under that URL in newsMap for later lookup.
				for (i = 0; i < items.size(); i++) {
					if (imgCount >= bannerCount) {
						break;
					} else if (items.get(i) != null
							&& !isBlank(items.get(i).getBigImageUrl())) {

						bannerUrls.add(items.get(i).getBigImageUrl());
						BannerItem bannerItem = new BannerItem(items.get(i)
								.getTitle(), 0);
						bannerItems.add(bannerItem);
						newsMap.put(items.get(i).getBigImageUrl(), items.get(i));
						imgCount++;
					}
					

				}

			}
		

		// With nothing to show, the header row is removed from the list rather than left empty.
		if (bannerUrls == null || bannerUrls.isEmpty() || newsMap.isEmpty()) {
			listView.removeHeaderView(headerView);
			return;
		}
		this.setupBannerDots();
		bannerPager = (ViewPager) headerView.findViewById(R.id.banner_vp);
		bannerPager.setBackground(getResources().getDrawable(R.drawable.base_article_bigimage));
		bannerPager.setAdapter(new BannerAdapter(this));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

	}

	private void setupBannerDots() {
		if (bannerImages == null) {
			bannerImages = new ArrayList<ImageView>();
		} else {
			bannerImages.clear();
		}
		int total = bannerUrls.size();

		dotViews = new ArrayList<View>();
		dotLayout = (LinearLayout) headerView.findViewById(R.id.dot_layout);
		// Each dot is 10 by 10 pixels with 3 pixels of margin on each side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		params.leftMargin = params.rightMargin = 3;
		for (int i = 0; i < total; i++) {
			// Blank URLs get neither a dot nor an image, so the dot and image lists stay the same
			// length.
			if (!StringUtils.isBlank(bannerUrls.get(i))) {
				View dotView = new View(getActivity());
				dotLayout.addView(dotView, params);
				dotViews.add(dotView);

				ImageView imageView = new ImageView(getActivity());
				org.xutils.x.image().bind(imageView, bannerUrls.get(i),
						ImageOptionsFactory.createImageOptions());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				bannerImages.add(imageView);
			}
		}
		bannerTitle = (TextView) headerView.findViewById(R.id.tv_title);
		// The shown title starts with the first banner, cut to 20 characters; type 1 entries get
		// the promotional label in front.
		String itemTitle = bannerItems.get(0).getTitle();
		if (itemTitle.length() > 20) {
			itemTitle = itemTitle.substring(0, 20);
		}
		if (bannerItems.get(0).getType() == 1) {

			bannerTitle.setText("推广："	+ itemTitle);
		} else {
			bannerTitle.setText(itemTitle);
		}

	}

	/**
	 * Puts cached promotional banners, typed 1, ahead of the feed banners. The total is capped at
	 * five, so with 3 feed banners only the first 2 cached entries are considered, and empty URLs
	 * among them are skipped.
	 */
	private void addCachedBanners(int bannerCount) {
		int cachedMax = 0;
		if (cachedBannerUrls.size() != 0) {
			cachedMax = (5 - bannerCount);
			for (int i = 0; i < cachedBannerUrls.size(); i++) {
				String url = cachedBannerUrls.get(i);
				if (i >= cachedMax) {
					break;
				}
				if (url.equals("") && url.length() == 0) {
				} else {
					bannerUrls.add(url);
					BannerItem bannerItem = new BannerItem(cachedBannerTitles
							.get(i), 1);
					bannerItems.add(bannerItem);
				}

			}
		}

	}

	@UiThread
	public void parseNewsResponse(final String newsResponse) {
		if (needsRefresh) {
			needsRefresh = false;
			newsAdapter.clearAll();
			newsItems.clear();
		}
		progressBar.setVisibility(View.GONE);
		bannerLayout = (LinearLayout) headerView
				.findViewById(R.id.all_banner);
		// "meiyou" is the preference default for nothing saved, so the banner area stays hidden
		// for it.
		if (!newsResponse.equals("meiyou")) {
			bannerLayout.setVisibility(View.VISIBLE);
		}
		NewsParser parser = NewsParser.getInstance(getActivity());
		List<NewsItem> moreItems = parser.parseNewsList(newsResponse,
				"16085");

		// An empty later page marks the end: the list stops offering more and pageIndex steps back
		// by one.
		if (currentPage > 1 && (moreItems == null || moreItems.isEmpty())){
			listView.setHasMore(false);
			pageIndex -= 1; 
			listView.onBottomComplete();
		} else if (moreItems == null || moreItems.isEmpty()) {
		} else {
			// The size of the list returned by ItemFilter.getNonEmptyTexts is the banner size
			// passed to showBanner, and it decides which rows are added below.
			int bannerCount = ItemFilter.getNonEmptyTexts(moreItems).size();
			// page>1, or no more than 4 items
			if (currentPage != 1 || moreItems.size() <= 4) {
				this.newsAdapter.addItems(moreItems);

				this.newsItems.addAll(moreItems);
				listView.onBottomComplete();
			}
			// page == 1 with more than 4 items
			else {
				// With no banner candidates, the header is dropped and every item goes into the
				// list as is.
				if (bannerCount == 0 || moreItems.isEmpty()) {
					listView.removeHeaderView(headerView);
					newsAdapter.addItems(moreItems);
					newsItems.addAll(moreItems);
					listView.onBottomComplete();
					return;
				}
				List<NewsItem> itemsAfterThree = new ArrayList<NewsItem>();
				List<NewsItem> listItems = new ArrayList<NewsItem>();
				List<NewsItem> blankItems = new ArrayList<NewsItem>();
				showBanner(moreItems, bannerCount);
				if (firstLoad) {

					// Which filtered items become list rows depends on whether more than four
					// banner candidates were found; ItemFilter does the filtering itself.
					if (bannerCount > 4) {
						itemsAfterThree = ItemFilter.getItemsAfterThree(moreItems);
						blankItems = ItemFilter.getBlankItems(moreItems);
						if(blankItems.size() !=0){
							listItems.addAll(blankItems);
						}
						listItems.addAll(itemsAfterThree);
					} else {
						blankItems = ItemFilter.getBlankItemList(moreItems);
						listItems.addAll(blankItems);
					}
					// Cleared here so that this page-1 split into banner and rows happens once per
					// fragment instance.
					firstLoad = false;
					newsAdapter.addItems(listItems);
					newsItems.addAll(listItems);
					listView.onBottomComplete();
				}
			}
		}
	}

	
	@ItemClick(R.id.listview)
	protected void onNewsItemClick(int position) {
		// With the header present, list positions are one ahead of newsItems, so position 3 reads
		// newsItems.get(2); rows whose ad flag is not 0 open nothing.
		if (listView.getHeaderViewsCount() == 1) {
			if (position == 0) { // the header's own row opens nothing
				return;
			}
			NewsItem item = this.newsItems.get(position - 1);
			if(item.getAdFlag()==0){
			this.openNewsDetail(item);
			MobclickAgent.onEvent(getActivity(), "Item_event");
			}
		} else {
		NewsItem item = this.newsItems.get(position);
		this.openNewsDetail(item);
		MobclickAgent.onEvent(getActivity(), "Item_event");
		     }
	}

	public void openNewsDetail(NewsItem item) {
		Bundle bundle = new Bundle();
		if (item == null) {
			Toast.makeText(getActivity(), "空值", Toast.LENGTH_SHORT).show();
		} else {
			String url = item.getUrl();
			// A missing or empty link shows a toast instead of opening the detail screen;
			// otherwise the URL is handed to the detail activity in a bundle.
			if (url == null || url.isEmpty()) {
				Toast.makeText(getActivity(), "当前link" + item.getUrl(),
						Toast.LENGTH_SHORT).show();
			} else {
				bundle.putString("newModle", url);
				 ((BaseActivity) getActivity()).startTargetActivity(
				 DetailsActivity_.class, bundle, 0);
			}
		}

	}

	@Background
	void fetchNews(String url) {
		try {
			// The page-1 cache is read once and then kept in memory for the fragment's life.
			if (this.cachedResponse == null) {
				this.cachedResponse = getBaseActivity().loadCache(
						"DianYingFragment"+1);
			}
			String response = null;
			
			if (currentPage == 1) {
				if (cachedResponse == null || needsRefresh) {
					response = HttpUtils.fetchString(getActivity(), url);
				} else {
					response = this.cachedResponse;
				}
			} else {
				response = HttpUtils.fetchString(getActivity(), url);
			}
			
			// Only the first non-blank page-1 response is persisted, both to the activity cache
			// and to shared preferences, where loadNewsPage reads it back when offline.
			if (currentPage == 1 && !savedToCache && !StringUtils.isBlank(response)) { // a failed fetch is not saved
				getBaseActivity().saveCache(
						"DianYingFragment" + 1, response);
				savedToCache = true;
				cachedResponse = response;
				
				// 保存一份在setting中
				SharedPreferences prefs = this.getActivity()
						.getSharedPreferences("DianYingFragment", Context.MODE_PRIVATE);
				String savedJson = prefs.getString("DianYingFragment", "meiyou");
				SharedPreferences.Editor editor = this.getActivity().getSharedPreferences(
						"DianYingFragment", Context.MODE_PRIVATE).edit();
				if (!savedJson.equals("meiyou")) {
					prefs.edit().clear().commit();
				}
				editor.putString("DianYingFragment", response);
				editor.commit();

			}
			if (!StringUtils.isBlank(response)) {
				parseNewsResponse(response);
			} else {
				// Blank responses and exceptions both end the refresh state and run the failure
				// cleanup on the list's UI thread.
				needsRefresh = false;
				showLoadFailed(progressBar, listView);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			needsRefresh = false;
			showLoadFailed(progressBar, listView);
		}
	}

    @Override
	public void onStart() {
		autoScrollExecutor = Executors.newSingleThreadScheduledExecutor();
		// Auto-scroll starts one second after each start and repeats every five seconds on its own
		// thread.
		autoScrollExecutor.scheduleAtFixedRate(new AutoScrollRunnable(this), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// A new executor is built on each start, so it is shut down on each stop to end the
		// auto-scroll thread.
		autoScrollExecutor.shutdownNow();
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
