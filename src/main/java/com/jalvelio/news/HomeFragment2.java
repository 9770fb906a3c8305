/*
 * Home news list. It fetches JSON for a page, parses it into NewsItem rows, and on the first page
 * turns items with big images into a banner header above the list. setupViews calls loadNews. When
 * online, loadNews runs fetchNews on a background thread, which passes the result to showNews on
 * the UI thread. When offline, it shows the JSON last saved in SharedPreferences. The page,
 * isRefreshing, isFirstLoad and hasCachedOnce fields are shared with the pull-refresh and
 * load-more listeners, and they decide whether showNews clears the list or adds to it. Between
 * onStart and onStop, a single-thread scheduler drives the banner through bannerHandler.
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

/**
 * UI：主界面：list显示
 * 
 */
@EFragment(R.layout.activity_main)
public class HomeFragment2 extends BaseFragment {
	// 定义List View列表，用于加载新闻数据
	@ViewById(R.id.pull_refresh)
	protected Pull pullRefresh;
	@ViewById(R.id.listview)
	protected SwipeListView listView;
	@ViewById(R.id.progressBar)
	protected ProgressBar progressBar;
    // 使用AndroidAnnotation进行配置，仅需要实现AdApter，直接就可以实现对应的adpter
	@Bean
	protected NewsAdapter newsAdapter;
	/**
	 * Mirrors the rows the list shows, in the same order; onItemClick and the load-more listener
	 * index into it. It is emptied only when a refresh result arrives in showNews.
	 */
	protected List<NewsItem> newsItems;
	protected View bannerHeader;
	LinearLayout dotLayout;
	LinearLayout bannerLayout;
	/**
	 * Maps a banner's big-image URL to its NewsItem. setupBanner adds to it and nothing here
	 * removes entries, so entries from earlier page-1 results stay.
	 */
	protected HashMap<String, NewsItem> itemsById;
	/**
	 * Page to resume from when setupViews runs with page above 1. pendingPageRestore marks that
	 * the load-more listener should continue from it.
	 */
	int savedPage;
	/**
	 * Page-1 JSON from the activity cache. fetchNews reads it lazily and replaces it whenever a
	 * new page 1 is saved.
	 */
	String cachedJson;
	ViewPager bannerPager;
	List<ImageView> bannerImageViews;
	int page = 1; // 开始页
	boolean isRefreshing = false; // 判断是否在刷新状态中
	boolean isFirstLoad = true; // 默认第一次加载
	boolean hasCachedOnce = false; // 是否缓存数据“只会缓存一次”
	boolean isBannerCached = false; // 判断是否缓存轮播图
	boolean pendingPageRestore = false; // 标识待恢复的页码状态
	boolean isLoadingMore = false; // 是否正在加载下一页
	int bannerCount = 0; // 轮播图总数
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
	@Override
	public void onResume() {
		super.onResume();
		// With page back at 1, the next fetchNews takes page 1 from the cache unless a refresh is
		// running.
		page = 1;
		// umeng API 统计
		MobclickAgent.onPageStart("MainScreen");
	}

	@AfterInject
	protected void initCollections() {
		this.newsItems = new ArrayList<NewsItem>();
		this.itemsById = new HashMap<String, NewsItem>();
		this.cachedImageUrls =  new ArrayList<String>();
		this.cachedTitles =  new ArrayList<String>();
	}
	@AfterViews
	protected void setupViews() {
		isBannerCached = false;
		// The body runs only while the list does not have exactly one header. This keeps a
		// re-created view from adding the header, adapter and listeners a second time.
		if (listView.getHeaderViewsCount() != 1) {
			SwipeConfigHelper.getInstance().applySwipeConfig(listView, 
					getActivity());
			// LayoutInflater.from()加载自定义ListView轮播图
			bannerHeader = LayoutInflater.from(getActivity())
					.inflate(R.layout.banner_head_item, null);
			// 加载ListView轮播图
			listView.addHeaderView(bannerHeader);
			listView.setAdapter(newsAdapter);
			String url = buildNewsUrl("8", page + "");
			loadNews(url);
			isHeaderAdded = false;
			// Loading a later page here records it, so the next load-more continues after this
			// page instead of after page 1.
			if (page != 1) {
				savedPage = page;
				pendingPageRestore = true;
			}
			//上拉加载对应每一页的内容
			listView.setOnBottomListener(new LoadMoreClickListener4(this));
			// 下拉刷新功能
			pullRefresh.setOnRefreshListener(new PullRefreshListener(this), 5);
		}
	}
	/**
	 * Offline, the spinners stop and a toast shows unless a pull refresh is running. The JSON
	 * stored under the JunShiFragment preference is shown at most once; isBannerCached then makes
	 * later offline loads only make the banner visible again.
	 */
	final void loadNews(String url) {	
		if (getBaseActivity().isNetworkConnected()) {
			fetchNews(url);
			
		} else {
			// 网络异常，则停止刷新
			listView.onBottomComplete();
			progressBar.setVisibility(View.GONE);
			//利用getString方法获取对应的资源
			if (!isRefreshing) // 非刷新的情况下才提示没有网络
				getBaseActivity().showToast(getString(R.string.not_network));
			
			// When nothing is stored, the default "meiyou" is not blank, so showNews still runs
			// with it.
			SharedPreferences prefs = getActivity()
					.getSharedPreferences("JunShiFragment", Activity.MODE_PRIVATE);
			String storedJson = prefs
					.getString("JunShiFragment", "meiyou");
			if (isBannerCached)
			{	
				bannerLayout = (LinearLayout) bannerHeader.findViewById(R.id.all_banner);
				bannerLayout.setVisibility(View.VISIBLE);
			}

			if (!StringUtils.isBlank(storedJson) && !isBannerCached) {
				showNews(storedJson);
				isBannerCached = true;
			}
		}
	}
	/**
	 * Runs on the UI thread. A refresh result replaces everything and clears isRefreshing, so
	 * later pages add to the list. A page-1 result with more than four items may build the banner
	 * and filter the rows. Any other non-empty result is set on the adapter and added to
	 * newsItems.
	 */
	@UiThread
	public void showNews(String result) {

		if (isRefreshing) {
			isRefreshing = false;
			newsAdapter.clear();
			newsItems.clear();
		}

		progressBar.setVisibility(View.GONE);

		bannerLayout = (LinearLayout) bannerHeader.findViewById(R.id.all_banner);

		// The "meiyou" placeholder leaves the banner's visibility unchanged.
		if (!result.equals("meiyou"))
			bannerLayout.setVisibility(View.VISIBLE);

		// 对应每一页的数据，自动加载HeadPage
		List<NewsItem> pageItems = NewsParser.getInstance(
				getActivity()).parseNewsList(result, "8");

		// An empty later page marks the end. Load-more is switched off and pageIndex steps back by
		// one, undoing the step the load-more listener took before fetching.
		if (page > 1 && (pageItems == null || pageItems.isEmpty())) {
			listView.setHasMore(false);
			pageIndex = pageIndex - 1;
			listView.onBottomComplete();
		} else {
			// A null or empty first page returns with the rows unchanged and without calling
			// onBottomComplete.
			if (pageItems == null || pageItems.isEmpty()) {
				return;
			}

			// 搜索featureCount变量，该字段用于判断是否显示轮播图
			int featureCount = ItemFilter.getNonEmptyTexts(pageItems).size();
			
			// 首先 判断是否首页，其次根据featureCount展示
			if (page == 1 && pageItems.size() > 4) {
				if (featureCount == 0 || pageItems.isEmpty()) {
					listView.removeHeaderView(bannerHeader);
					newsAdapter.setItems(pageItems);
					newsItems.addAll(pageItems);
					listView.onBottomComplete();
				}
				else{
					List<NewsItem> itemsHolder = new ArrayList<NewsItem>();
					List<NewsItem> imageItems = new ArrayList<NewsItem>();;
					List<NewsItem> blankItems = new ArrayList<NewsItem>();;
					setupBanner(pageItems, featureCount);

					// Only the first load after creation or after a pull refresh lays out the
					// rows. A later page-1 result with isFirstLoad false rebuilds the banner but
					// leaves the rows as they are.
					if (isFirstLoad) {
						// With more than four featured items, the rows are the blank items
						// followed by the items after the third. Otherwise getBlankItemList gives
						// the rows.
						if (featureCount > 4) {
							imageItems = ItemFilter.getItemsAfterThree(pageItems);
							blankItems = ItemFilter.getBlankItems(pageItems);
							if(blankItems.size() !=0)
							    itemsHolder.addAll(blankItems);
							itemsHolder.addAll(imageItems);
						}
						else{
							blankItems = ItemFilter.getBlankItemList(pageItems);
							itemsHolder.addAll(blankItems);
						}
						isFirstLoad = false;
						newsAdapter.setItems(itemsHolder);
						newsItems.addAll(itemsHolder);
						listView.onBottomComplete();
					}
				}
			}else{
				newsAdapter.setItems(pageItems);
				newsItems.addAll(pageItems);
				listView.onBottomComplete();
			}
		}
	}

	boolean isHeaderAdded = false;

	// 点击进入详情页面
	
	@ItemClick(R.id.listview)
	protected void onItemClick(int position) {
		if (listView.getHeaderViewsCount() == 1) {
			// Positions count the header row, so they are shifted down by one, and the header's own
			// row (0) opens nothing. Items with a non-zero ad flag do not open.
			if (position == 0)
				return;
			NewsItem item = newsItems.get(position - 1);
			// 点击进入详情，其中包含广告
			if (item.getAdFlag() == 0) {
				openDetails(item);
				MobclickAgent.onEvent(getActivity(), "Item_event");
			}
			return;

		}
		// Without a header, list positions map directly onto newsItems.
		openDetails(newsItems.get(position));
		MobclickAgent.onEvent(getActivity(), "Item_event");
	}
	
    //载入详细页面
	
	public void openDetails(NewsItem item) {
		
		// The details screen receives only the item's URL, under the key "newModle". Whatever
		// reads the bundle must use the same key.
		Bundle mBundle = new Bundle();  
		mBundle.putString("newModle", item.getUrl());  
		((BaseActivity) getActivity()).startTargetActivity(
				DetailsActivity_.class, mBundle, 0);
	}
	
	// 设置轮播图标签轮播
	List<String> bannerImageUrls;
	TextView bannerTitle;
	List<View> dotViews;
	List<BannerItem> bannerItems;
	@SuppressLint("NewApi")
	public void setupBanner(List<NewsItem> items, int featureCount) {

		bannerImageUrls = new ArrayList<String>();
		bannerItems = new ArrayList<BannerItem>();

		// 判断新闻featureCount是否大于0
		if (featureCount > 0) {
			int imageCount = 0;
			if (featureCount > 3)
				imageCount = 3;
			else
				imageCount = featureCount;
			// Counts banners taken from items. addCachedBanners runs first, so any cached banners
			// come before them.
			int indexTemp = 0;
            //读取轮播图、广告
			addCachedBanners(imageCount);
			for (int m = 0; m < items.size(); m++) {

				if (indexTemp < imageCount && items.get(m) != null
						&& !isBlank(items.get(m).getBigImageUrl())) {
					indexTemp = indexTemp + 1;
					// 获取对应的文章轮播图、标题
					bannerImageUrls.add(items.get(m).getBigImageUrl());
					BannerItem temBannerItem = new BannerItem(items.get(m)
							.getTitle(), 0);
					bannerItems.add(temBannerItem);
					itemsById.put(items.get(m).getBigImageUrl(), items.get(m));
				}

			}
		}

		// itemsById keeps entries from earlier results, so once it has been filled only an empty
		// URL list removes the header.
		if (bannerImageUrls == null || bannerImageUrls.isEmpty()
				|| itemsById.isEmpty()) {

			listView.removeHeaderView(bannerHeader);
		} else {

			setupDots();
			// 加载ViewPager实现轮播
			bannerPager = (ViewPager) bannerHeader.findViewById(R.id.banner_vp);
			bannerPager.setBackground(getResources().getDrawable(R.drawable.base_article_bigimage));
		
			// Each rebuild attaches a new adapter and page listener to the same pager.
			bannerPager.setAdapter(new BannerPagerAdapter4(this));
			bannerPager.setOnPageChangeListener(new SecondaryBannerPageListener(
					this));

		}
	}
	
	
	/**
	 * Creates one ImageView and one dot for each non-blank banner URL, loading the image with
	 * xUtils. Blank URLs get neither, so these lists can be shorter than bannerImageUrls. Dots are
	 * added to dot_layout without removing earlier ones; the pull-refresh path clears them with
	 * message 3.
	 */
	private void setupDots() {
		
		// 加载轮播图
		if (this.bannerImageViews == null) {
			this.bannerImageViews = new ArrayList<ImageView>();
		} else {
			this.bannerImageViews.clear();
		}

		// 获取轮播图的数量
		int dotCount = bannerImageUrls.size();
		dotViews = new ArrayList<View>();
		this.dotLayout = (LinearLayout) this.bannerHeader
				.findViewById(R.id.dot_layout);
		//设置参数
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(10,10);
		dotParams.leftMargin = 3;
		dotParams.rightMargin = 3;
		
		for (int i = 0; i < dotCount; i++) {
			// 从网络异步读取图片，并控制轮播
			if (StringUtils.isBlank(bannerImageUrls.get(i)))
			{}
			else
			{
				ImageView imageView = new ImageView(getActivity());
				View dotView = new View(getActivity());
				this.dotLayout.addView(dotView, dotParams);
				this.dotViews.add(dotView);
				org.xutils.x.image().bind(imageView, bannerImageUrls.get(i), ImageOptionsFactory.createImageOptions());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);	
				this.bannerImageViews.add(imageView);
			}		
		}
	
		bannerTitle = (TextView) this.bannerHeader.findViewById(R.id.tv_title);		
		// Needs at least one banner item. setupBanner calls this only when bannerImageUrls is
		// non-empty, and every URL added there is added together with a bannerItems entry.
		String titleStr = this.bannerItems.get(0).getTitle();
		if (titleStr.length()>20)
			titleStr=titleStr.substring(0, 20);
		if (this.bannerItems.get(0).getType() ==1)
			bannerTitle.setText("推广：" + titleStr);
		else
			bannerTitle.setText(titleStr);
		bannerTitle.setText(titleStr);
	}

	private List<String> cachedImageUrls;
	private List<String> cachedTitles;

	/**
	 * Fills up to 5 − imageCount slots from cachedImageUrls in order, each tagged with type 1. For
	 * example, imageCount 3 allows two cached banners. cachedTitles needs an entry at every index
	 * used.
	 */
	private void addCachedBanners(int imageCount) {
		if (cachedImageUrls.size() == 0)
			return;
		int BANNER_COUNT = 5;
		int tempCount = BANNER_COUNT - imageCount;
		String url;
		for (int n = 0; n < cachedImageUrls.size() && n < tempCount; n++) {
			url = cachedImageUrls.get(n);
			if (!url.equals("") || url.length() != 0) {
				// 获取对应的文章轮播图、标题
				bannerImageUrls.add(url);
				BannerItem temBannerItem = new BannerItem(cachedTitles.get(n), 1);
				bannerItems.add(temBannerItem);
			}
			
		}

	}

	/**
	 * Runs on a background thread. Page 1 uses the cached JSON unless a refresh is in progress,
	 * while later pages always go to the network. The first page is saved once per refresh cycle,
	 * unless the fetch failed (empty). A failed fetch leaves the list unchanged and ends the
	 * spinners with a toast.
	 */
	@Background
	void fetchNews(String url) {
		try {
			// The cache is read at most once per fragment instance; each page 1 saved replaces it.
			if (cachedJson == null) {
				cachedJson = getBaseActivity().loadCache("JunShiFragment1");
			}
			String json;
			if (page == 1) {
				if (cachedJson == null || isRefreshing) {

					json = HttpUtils.fetchString(getActivity(), url);
				} else {
					json = cachedJson;
				}
			} else {
				json = HttpUtils.fetchString(getActivity(), url);
			}

			// The first non-blank page 1 of a cycle is saved in two places: the activity cache
			// under "JunShiFragment1", and the JunShiFragment preferences that loadNews reads when
			// offline.
			if (page == 1 && !hasCachedOnce && !StringUtils.isBlank(json)) {
				getBaseActivity().saveCache("JunShiFragment" +  1, json);
				hasCachedOnce = true;
				cachedJson = json;
				SharedPreferences prefs = getActivity()
						.getSharedPreferences("JunShiFragment", Activity.MODE_PRIVATE);
				String storedJson = prefs.getString("JunShiFragment", "meiyou");
				SharedPreferences.Editor editor = getActivity()
						.getSharedPreferences("JunShiFragment", Activity.MODE_PRIVATE).edit();
				// Any earlier preference contents are cleared in a separate commit before the new
				// JSON is written.
				if (storedJson.equals("meiyou")) {
					
				} else {
					prefs.edit().clear().commit();
				}

				editor.putString("JunShiFragment", json);
				editor.commit();

			}
			if (!StringUtils.isBlank(json)) {
				showNews(json);
			} else {
				isRefreshing = false;
				showLoadFailed(progressBar, listView);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			isRefreshing = false;
			showLoadFailed(progressBar, listView);
		}
	}

	/**
	 * BannerHandler4 moves the pager to this index on messages 1 and 2.
	 */
	int bannerIndex = 0;
	// 自动播放
	@Override
	public void onStart() {
		// A new executor is created on every start, because shutdownNow in onStop leaves the old
		// one unusable. The first tick comes after 1 second, then one every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(
				new SecondaryBannerAutoScroll(this), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}
	@Override
	public void onStop() {
		scheduledExecutorService.shutdownNow();
		super.onStop();
	}
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it.
	 */
	Handler bannerHandler = new BannerHandler4(this);
	boolean isPaused = false;
	@Override
	public void onPause() {
		super.onPause();
		// umeng API 统计
		MobclickAgent.onPageEnd("MainScreen");
	}
	@Override
	public boolean handleBackPressed() {
		return false;
	}

	// 轮播图结束
	int retryCount = 0;
	
}
