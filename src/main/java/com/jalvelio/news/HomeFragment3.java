/*
 * Drives the home news list. View setup adds a banner header, wires the load-more and
 * pull-to-refresh listeners, and requests the first page. loadData either fetches in the
 * background through fetchAndCache or, when offline, replays the JSON saved in SharedPreferences;
 * both paths end in showItems on the UI thread, which parses the JSON, fills the adapter and
 * items, and builds the banner from items that have big images. The flags page, refreshing,
 * firstLoad and cacheSaved are shared with the listeners and decide whether page one comes from
 * cache or network. While the fragment is started, a scheduler runs the banner auto-scroll task.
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
public class HomeFragment3 extends BaseFragment  {
	private ScheduledExecutorService scheduler;
	/**
	 * Page being requested; page one may be served from cache, onResume resets it to 1 and the
	 * load-more listener increments it.
	 */
	int page=1;
	boolean refreshing = false; // 是否处于下拉刷新状态
	boolean firstLoad =true;
	/**
	 * Set once a page-one fetch has been cached, so later page-one loads don't rewrite the cache
	 * until a refresh clears it.
	 */
	boolean cacheSaved = false;
	/**
	 * Rows shown below the header, in list order; item clicks index into it and load-more reads
	 * the timestamp of its last entries.
	 */
	protected List<NewsItem> items;
	/**
	 * Together with hasPendingPage, lets a rebuilt view whose page is above 1 resume load-more
	 * from that page.
	 */
	int lastPage;
	@Bean protected NewsAdapter adapter;
	@ViewById(R.id.pull_refresh)
	protected Pull pullRefresh;
	@ViewById(R.id.listview)
	protected SwipeListView listView;
	@ViewById(R.id.progressBar)
	protected ProgressBar progressBar;
	protected View bannerHead;
	/**
	 * bannerImageUrls and bannerInfos are filled side by side in setupBanner, and bannerImages
	 * gets one ImageView per non-blank URL, so one index addresses the same banner in each.
	 */
	List<String> bannerImageUrls;
	List<BannerItem> bannerInfos;
	List<ImageView> bannerImages;
	LinearLayout dotLayout;
	List<View> dotViews;
	TextView titleView;
	LinearLayout allBanner;
	protected HashMap<String, NewsItem> itemMap;
	ViewPager bannerPager;
	boolean bannerShown = false;
	boolean hasPendingPage = false;
	boolean loadingBanner = false;
	boolean bannerReady = false;
	int bannerIndex = 0;
	boolean paused = false;
	/**
	 * Page-one JSON held in memory: read from the file cache on first use and replaced whenever a
	 * fetch is cached.
	 */
	String cachedJson;
	/**
	 * Handler's implicit super() binds it to the looper of the thread that creates the fragment;
	 * the refresh listener posts messages 3 and 4 to it.
	 */
	Handler handler = new HomeHandler(this);
	int counter = 0;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		MobclickAgent.onPageStart("MainScreen"); // 页面统计持久页面
		
	}

	
	/**
	 * Runs after injection and before view binding, so the lists exist before initViews or any
	 * load uses them.
	 */
	@AfterInject
	protected void initLists() {
		items = new ArrayList<NewsItem>();
		itemMap = new HashMap<String, NewsItem>();
		cachedNames = new ArrayList<String>();
		cachedIds = new ArrayList<String>();

	}


	@AfterViews
	protected void initViews() {
		bannerShown = false;
		// A header count of exactly one means the banner header is already in place, and the whole
		// setup is skipped, so no second header or adapter is attached.
		if (this.listView.getHeaderViewsCount() != 1) {
			SwipeConfigHelper.getInstance().applySwipeConfig(listView, getActivity());
			bannerHead = LayoutInflater.from(getActivity()).inflate(R.layout.banner_head_item, null);
			listView.addHeaderView(bannerHead);
			listView.setAdapter(adapter);
			loadData(buildNewsUrl("24", page + ""));
			loadingBanner = false;
			bannerReady = false;
			// Remembers a later page so the next load-more continues from it instead of from page
			// two.
			if (page != 1) {
				lastPage = page;
				hasPendingPage = true;
			}
			listView.setOnBottomListener(new LoadMoreListener3(this));
			pullRefresh.setOnRefreshListener(new RefreshListener4(this), 10);
			
		}

	}
	
	
	/**
	 * Online, the fetch runs in the background; offline, the bottom loader and spinner stop and
	 * stored data is shown instead.
	 */
	final void loadData(String url) {
		if (getBaseActivity().isNetworkConnected()) {
				fetchAndCache(url);
		} else { // 没有网络，保持界面不变，显示提示、直接调用showItems
			listView.onBottomComplete();
			progressBar.setVisibility(View.GONE);
			if (!this.refreshing) {
				getBaseActivity().showToast(getString(R.string.not_network));
			}			
			
			SharedPreferences prefs=getActivity().getSharedPreferences("NBAFragment", Context.MODE_PRIVATE);
			String storedJson=prefs.getString("NBAFragment", "meiyou");
			
			// After stored data has been shown once, later offline loads only make the banner area
			// visible again.
			if(bannerShown){
				allBanner =(LinearLayout) bannerHead.findViewById(R.id.all_banner);
				allBanner.setVisibility(View.VISIBLE);
			}
		
			// Stored JSON is shown at most once while bannerShown is false; when nothing was
			// stored, the non-blank default string still reaches showItems, whose sentinel check
			// keeps the banner hidden and whose parse yields no rows.
			if(!StringUtils.isBlank(storedJson) && !bannerShown){
				showItems(storedJson);
				bannerShown = true;
				
			}
		
		}
		
	}
	
	private List<String> cachedNames;
	private List<String> cachedIds;

	public void openDetails(NewsItem newsItem){
		Bundle bundle = new Bundle();
		bundle.putString("newModle", newsItem.getUrl());
		
		((BaseActivity)getActivity()).startTargetActivity(DetailsActivity_.class, bundle, 0);
	}
	
	/**
	 * 读取缓存字符流并显示文章列表	，将数据缓存在本地和SharedPreferences
	 */
	@Background
	void fetchAndCache(String url) {
		try {
			String content;
			// The file cache is read only while nothing is held in memory; later calls reuse
			// cachedJson.
			if(cachedJson==null){
				// 初始化缓存数据
				cachedJson=getBaseActivity().loadCache("NBAFragment1");
			}
			// Page one uses the cached JSON unless none exists or a pull-to-refresh is running;
			// every other page always goes to the network.
			if (page == 1) {// 首页
				if (cachedJson == null || refreshing) { // 下拉刷新或网络读取
					content = HttpUtils.fetchString(getActivity(), url);
				}else{
					content=cachedJson;
				}
			} else {
				content = HttpUtils.fetchString(getActivity(), url);
			}
			// Only the first non-blank page-one result since start or refresh is stored: under
			// "NBAFragment" + 1, the same "NBAFragment1" key read above, and in SharedPreferences
			// for offline display.
			if (page == 1 && !cacheSaved && !StringUtils.isBlank(content)) { // a failed (empty) fetch is not cached
				// 缓存到本地
				getBaseActivity().saveCache("NBAFragment"
						+ 1,content);
				cacheSaved = true;
				cachedJson = content;
				
				
				//初始化sp
				SharedPreferences prefs=getActivity().getSharedPreferences("NBAFragment",Context.MODE_PRIVATE);
				//读取缓存
				String storedJson=prefs.getString("NBAFragment", "meiyou");
				SharedPreferences.Editor editor = getActivity().getSharedPreferences("NBAFragment", Context.MODE_PRIVATE).edit();
				// Any previous value is cleared before the new one is written; commit writes
				// synchronously on this background thread.
				if(!storedJson.equals("meiyou")){ 
					//更新数据，清空旧数据
					prefs.edit().clear().commit();;
				}
				//存储缓存
				editor.putString("NBAFragment", content);
				//提交缓存
				editor.commit();
			}
			// Blank content means the fetch returned nothing, so refresh state is dropped and the
			// failure view is shown.
			if(!StringUtils.isBlank(content)){
				// 展现结果
				showItems(content);
			} else {
				refreshing = false;
				showLoadFailed(progressBar, listView);
			}
			
			
		} catch (Exception e) {
			// Parse or network exceptions take the same failure path as blank content.
			e.printStackTrace();
			refreshing = false;
			showLoadFailed(progressBar, listView);
		}

	}
	/**
	 * ListView中普通新闻条目的单击响应
	 * @param position
	 */
	@ItemClick(R.id.listview)
	protected void onItemClicked(int position) {
		NewsItem newsItem;
		// With the banner header present, list position n is items[n-1]; e.g. tapping position 3
		// opens items[2].
		if(listView.getHeaderViewsCount()==1){
			// 存在banner头，索引中去掉头部item; the header's own row (0) opens nothing
			if (position == 0) {
				return;
			}
			newsItem = items.get(position-1);
			if (newsItem.getAdFlag()==0) { // 广告新闻不处理click事件
				openDetails(newsItem);
				//浏览详情MobclickAgent
				MobclickAgent.onEvent(getActivity(), "Item_event");
			}
		}else{
		    // Without a header, positions map straight onto items and the ad flag is not checked.
		    newsItem = items.get(position);
			openDetails(newsItem);
			//浏览详情MobclickAgent
			MobclickAgent.onEvent(getActivity(), "Item_event");
		}
		

	}
	/**
	 * Picks at most min(count, 3) items, in list order, that have a non-blank big image; e.g.
	 * count 5 with big images at indexes 0, 2, 4 and 6 gives banners from 0, 2 and 4. Finding none
	 * removes the header, otherwise the dots, pager, adapter and page listener are built.
	 */
	@SuppressLint("NewApi")
	public void setupBanner(List<NewsItem> items, int count){
		bannerImageUrls = new ArrayList<String>();
		bannerInfos = new ArrayList<BannerItem>();
		if(count>0){
			int realCount=(count>3)?3:count;
			int readedCount = 0;
			for(int i=0;i<items.size();i++){
				if(readedCount<realCount&&items.get(i)!=null&&!isBlank(items.get(i).getBigImageUrl())){
					bannerImageUrls.add(items.get(i).getBigImageUrl());

					BannerItem item=new BannerItem(items.get(i).getTitle(), 0);
					bannerInfos.add(item);

					itemMap.put(items.get(i).getBigImageUrl(), items.get(i));
					readedCount++;
				}
			}
		}
		if(bannerImageUrls == null || bannerImageUrls.isEmpty()||itemMap.isEmpty()){
			listView.removeHeaderView(bannerHead);
		}else{	
			buildBannerViews();		
			bannerPager = (ViewPager) bannerHead.findViewById(R.id.banner_vp);
			bannerPager.setBackground(this.getResources().getDrawable(R.drawable.base_article_bigimage));
			bannerPager.setAdapter(new BannerPagerAdapter6(this));
			
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener3(this));
		}
	}

	
	
	/**
	 * 构建banner视图
	 */
	private void buildBannerViews() {
		// Previous images and dots are emptied so a rebuild after refresh does not stack
		// duplicates.
		if(bannerImages==null){
			bannerImages = new ArrayList<ImageView>();
		}else{
			bannerImages.clear();
		}
		dotViews = new ArrayList<View>();
		if(dotLayout!=null){
			dotLayout.removeAllViews();
		}
		dotLayout=(LinearLayout) bannerHead.findViewById(R.id.dot_layout);
		LinearLayout.LayoutParams dotlayoutParams = new LinearLayout.LayoutParams(10, 10);
		dotlayoutParams.leftMargin=2;
		dotlayoutParams.rightMargin=2;
		int size=bannerImageUrls.size();
		for(int i=0;i<size;i++){
			String url = bannerImageUrls.get(i);
			if(!StringUtils.isBlank(url)){

				ImageView image = new ImageView(getActivity());
				View dotView = new View(getActivity());
				dotLayout.addView(dotView,dotlayoutParams);
				dotViews.add(dotView);
				org.xutils.x.image().bind(image, url, ImageOptionsFactory.createImageOptions());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				bannerImages.add(image);
				
			}
		}
		titleView = (TextView) bannerHead.findViewById(R.id.tv_title);
		// The text shown is the first banner's title cut to 20 characters, with a prefix added for
		// type 1.
		String title =bannerInfos.get(0).getTitle();	
		if(title.length()>20){
			title=title.substring(0, 20);
		}
		if(bannerInfos.get(0).getType()==1){
			titleView.setText("推广："+title);
			
		}else{
			titleView.setText(title);
		}
		
	}
	
	/**
	 * 新闻列表展现
	 * @param content
	 */
	@UiThread
	public void showItems(String content) {
		// 停止加载状态
		// 若下拉刷新完成，重置到默认状态
		resetRefresh();
		progressBar.setVisibility(View.GONE);
		allBanner =(LinearLayout) bannerHead.findViewById(R.id.all_banner);
		// The default string returned for missing SharedPreferences data keeps the banner area
		// hidden.
		if(!content.equals("meiyou")){
			allBanner.setVisibility(View.VISIBLE);
		}
		// The parser returns null only for empty content; a JSON error yields whatever items were
		// parsed before it.
		List<NewsItem> dataItems = NewsParser.getInstance(getActivity())
				.parseNewsList(content, "24");
		
		if (page > 1 && (dataItems == null || dataItems.isEmpty())) {
			// 上拉无数据，还原页码
			this.listView.setHasMore(false);
			pageIndex--;	
			listView.onBottomComplete();
			return;
		}
		
		if (dataItems == null || dataItems.isEmpty()) {
			return;
		}
		int imageNum = ItemFilter.getNonEmptyTexts(dataItems).size();	
		// Only a first page with more than four items gets the banner split; smaller or later
		// pages are appended unchanged.
		if(page == 1 && dataItems.size()>4){

			if(imageNum == 0||dataItems.isEmpty()){

				// 移除banner头
				listView.removeHeaderView(bannerHead);
				//显示列表
				adapter.setData(dataItems);
				items.addAll(dataItems);
				listView.onBottomComplete();
				return;
			}
			List<NewsItem>  topItems = new ArrayList<NewsItem>();
			List<NewsItem>  headerItems = new ArrayList<NewsItem>();
			List<NewsItem>  afterThreeItems = new ArrayList<NewsItem>();
			// 设置banner
			setupBanner(dataItems, imageNum);
			// firstLoad limits the split to once per start or refresh; a later page-one result
			// with firstLoad false only rebuilds the banner and adds no rows.
			if (firstLoad) {
				// 初始
				if (imageNum > 4) {
					afterThreeItems = ItemFilter.getItemsAfterThree(dataItems);
					// 处理列表头部
					headerItems = ItemFilter.getBlankItems(dataItems);
					if (headerItems.size() != 0) {
						topItems.addAll(headerItems);
					}
					topItems.addAll(afterThreeItems);
					
				} else {
					topItems .addAll(ItemFilter.getBlankItemList(dataItems));
				}
				firstLoad = false;
				adapter.setData(topItems);
				
				items.addAll(topItems);
				
				listView.onBottomComplete();
			}
		}else{
			adapter.setData(dataItems);
			items.addAll(dataItems);
			listView.onBottomComplete();
		}
	}
	
	/**
	 * 结束下拉刷新状态并清空列表
	 */
	private void resetRefresh() {
		// Old rows are dropped only when the new result arrives, so the previous list stays
		// visible during the fetch.
		if (refreshing) {
			pullRefresh.finishRefreshing();
			refreshing = false;
			adapter.clear();
			items.clear();
		}
	}
	@Override
	public boolean handleBackPressed() {
		return false;
	}
	@Override
	public void onStart() {
		//即播放动画
	    scheduler = Executors.newSingleThreadScheduledExecutor();
	    // Each start makes a new single-thread scheduler that runs auto-scroll after 1 s and then
	    // every 5 s; onStop's shutdownNow ends it, so the two must stay paired.
	    scheduler.scheduleAtFixedRate(new BannerAutoScrollTask2(this), 1, 5, TimeUnit.SECONDS);
	    super.onStart();
	}

	@Override
	public void onStop() {
	    scheduler.shutdownNow();
	    super.onStop();
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
}
