/*
 * Runs the banner ad lifecycle for the instance returned by AdManagerHolder.getInstance.
 * getBannerAD resets state, builds a hidden AdBannerView and starts a BannerRequestTask thread.
 * onAdResponse then fills the pager on the first request, or stores pending views on later ones.
 * refreshTask is posted on mHandler to move pages and advance wraps currentIndex.
 * BannerPageListener flags a pending refresh at the last page, requestNextBanner fetches the next
 * batch and showPendingViews appends it. The request counter, request object and ads listener live
 * in static ReportUtil fields.
 */
package com.cn.valderel.bannerad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.telrolia.adcore.AdManagerHolder;
import com.cn.telrolia.adcore.BannerAdClickListener;
import com.cn.telrolia.adcore.BannerDismissListener;
import com.cn.telrolia.adcore.BannerHandler;
import com.cn.telrolia.adcore.BannerPageListener;
import com.cn.telrolia.adcore.BannerRefreshTask;
import com.cn.telrolia.adcore.BannerRequestTask;
import com.cn.telrolia.adcore.BannerTouchListener;
import com.cn.telrolia.adcore.PicCacheListener;
import com.cn.valderel.adapter.CusPagerAdapter;
import com.cn.valderel.listener.OnAdsListener;
import com.cn.valderel.listener.OnBannerDimssListener;
import com.cn.valderel.listener.OnPicCacheOverListener;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.tools.DeviceInf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {

	private String appKey = null;
	private String bannerKey = "0";

	/**
	 * Static, so every instance shares it; resetState sets it to null and initViewPager takes it
	 * from the banner view.
	 */
	private static ViewPager viewPager;

	private Context context;

	private ImageInitFromWebByBanner imageLoader;

	/**
	 * Pages in the pager: the first batch comes from initViewPager, and later batches are appended
	 * by showPendingViews.
	 */
	public List<View> adViews;
	/**
	 * BannerPageListener and advance both update it; resetState and a failed follow-up set it back
	 * to 0.
	 */
	private AtomicInteger currentIndex = new AtomicInteger(0);
	/**
	 * A failed follow-up clears it, so BannerPageListener stops flagging refreshes at the last
	 * page.
	 */
	public boolean canRetry = true;
	private boolean scrollEnabled = true;

	/**
	 * Set by requestNextBanner and checked by BannerPageListener, so a second request does not
	 * start while one is running.
	 */
	private boolean loading = false;

	public static String url = "http://ads.example";

	/**
	 * Page interval in ms, overwritten in initViewPager from the response's il value in seconds
	 * times 1000.
	 */
	public int intervalMillis = 5000;

	public Handler mHandler = new Handler();

	/**
	 * Views from a follow-up response wait here until showPendingViews adds them.
	 */
	private List<View> pendingViews = null;

	public OnPicCacheOverListener picChache = new PicCacheListener(this);
	public Runnable refreshTask = new BannerRefreshTask(this);

	private boolean pendingRefresh = false;
	private final Handler bannerHandler = new BannerHandler(this);
	private AdBannerView bannerView;
	protected OnBannerDimssListener OnBannerDimssListener;

	/**
	 * With no listener set, each call returns a new BannerDismissListener that is not stored.
	 */
	public OnBannerDimssListener getOnBannerDimssListener() {
		if (OnBannerDimssListener == null) {
			return new BannerDismissListener(this);
		}
		return OnBannerDimssListener;
	}

	public void setOnBannerDimssListener(
			OnBannerDimssListener OnBannerDimssListener) {
		this.OnBannerDimssListener = OnBannerDimssListener;
	}

	/**
	 * Kept in a static ReportUtil field, so it is shared with the reporting code and survives
	 * resetState.
	 */
	public void setOnAdsListener(OnAdsListener bannerListenr) {
		ReportUtil.bannerListenr = bannerListenr;
	}

	public OnAdsListener getOnAdsListener() {
		return ReportUtil.bannerListenr;
	}

	/**
	 * resetState must run first because it removes the previous bannerView. The request object is
	 * built before getJson so the thread sends it, and the view comes back hidden until showBanner
	 * makes it visible.
	 */
	public View getBannerAD(Context context, String appKey, String adKey) {
		resetState();
		this.bannerKey = adKey;
		this.context = context;
		this.appKey = appKey;

		ReportUtil.adRequestBanner = DeviceInf.getAD_REQUEST(context, bannerKey,
				appKey, "1");
		bannerView = new AdBannerView(context);
		bannerView.setVisibility(View.GONE);
		imageLoader = ImageInitFromWebByBanner.getInstance();

		// 汇报收集数据
		if (ReportUtil.bannerListenr != null) {
			ReportUtil.bannerListenr.onRequest();
		}
		// The counter was just reset to 1, so this response is handled as the first batch and
		// builds the pager.
		getJson(context, ReportUtil.getBannerCount.get(), ReportUtil.adRequestBanner);
		return bannerView;

	}

	/**
	 * Clears the previous banner: views, pager, parent attachment and queued refreshTask. It also
	 * resets the counter to 1, the index to 0, retries to on and loading to off.
	 */
	private void resetState() {
		if (adViews != null) {
			adViews.clear();
			adViews = null;
		}
		viewPager = null;
		removeAdBannerView();
		ReportUtil.getBannerCount.getAndSet(1);
		currentIndex.getAndSet(0);
		canRetry = true;
		try {
			mHandler.removeCallbacks(refreshTask);
		} catch (Exception e) {
		}
		loading = false;
	}

	public void removeAdBannerView() {
		try {
			// The if covers only removeCallbacks. With no bannerView or no parent, getParent or
			// removeView throws and the catch swallows it, and bannerView ends up null either way.
			if (bannerView != null && mHandler != null)
				mHandler.removeCallbacks(refreshTask);
			((ViewGroup) bannerView.getParent()).removeView(bannerView);
		} catch (Exception e) {
		}
		bannerView = null;
	}

	/**
	 * 从应用的 meta-data 读取 appKey 与 bannerKey 后请求横幅广告
	 */
	public AdBannerView getBannerAD(Context context) {

		// hasAppKeys fills appKey and bannerKey from the meta-data as a side effect, and the
		// three-argument overload then reuses them.
		if (hasAppKeys(context)) {
			getBannerAD(context, appKey, bannerKey);
		} else {
			if (ReportUtil.bannerListenr != null)
				ReportUtil.bannerListenr.onCacheFailed("appKey or bannerKey is not ok!!!");
		}
		// The failure branch builds no view, so this returns the existing bannerView field, which
		// is null on first use or after a reset.
		return bannerView;

	}

	private boolean hasAppKeys(Context context) {
		boolean hasKeys = true;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing metaData bundle throws into the catch, while a missing key just yields
			// null and the method still returns true.
			appKey = info.metaData.getString("TELROLIA_APP_KEY");
			bannerKey = info.metaData.getString("TELROLIA_BANNER_KEY");
			return hasKeys;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AcmeAD", "Acme_appKey or adkey not found!");
			if (ReportUtil.bannerListenr != null)
				ReportUtil.bannerListenr.onCacheFailed("adId is not found");
			return false;
		}
	}

	/**
	 * cnt is the request number: 1 builds the pager, and higher values only queue views for
	 * showPendingViews. A null response or an empty ad list both go to bannerOnFail.
	 */
	public final void onAdResponse(int cnt, AD_RES response) {
		if (response == null) {
			bannerOnFail(cnt);
		} else {
			ArrayList<AL> al = response.getAl();
			if (al == null || al.size() == 0) {
				bannerOnFail(cnt);
			} else {
				if (cnt == 1) {
					initViewPager(al, response.getIl());
				} else {
					pendingViews = createViews(al);
				}
			}
		}
	}

	public void bannerOnFail(int cnt) {
		// A failed follow-up returns to page 0, resumes auto-advance and disables retries; a
		// failed first request only notifies the listener.
		if (cnt > 1) {
			currentIndex.getAndSet(0);
			bannerHandler.obtainMessage(0).sendToTarget();
			// requestNextBanner removed refreshTask, so it is posted again here to restart paging
			// after intervalMillis.
			mHandler.postDelayed(refreshTask, intervalMillis);
			canRetry = false;
		} else {
			if (ReportUtil.bannerListenr != null)
				ReportUtil.bannerListenr.onCacheFailed("error resolve");
		}
	}

	/**
	 * Auto-advance resumes 100 ms later and moves on from the shown page: from the last page, onto
	 * the first appended view.
	 */
	public static void showPendingViews(AdManager manager) {
		if (manager.pendingViews != null && manager.pendingViews.size() != 0) {
			// The new views go after the current pages, and the adapter gets the full combined
			// list.
			manager.adViews.addAll(manager.pendingViews);
			manager.pendingViews = null;
			((CusPagerAdapter) viewPager.getAdapter())
					.notifyDataSetChanged(manager.adViews);
			manager.mHandler.postDelayed(manager.refreshTask, 100);
		}
	}

	/**
	 * Each ad becomes an ImageView tagged with its AL, which BannerPageListener and showBanner
	 * read back, and all share adClickListener. Each ad's pi URL is queued on the loader, and
	 * startTask runs once after the whole batch is queued.
	 */
	private List<View> createViews(ArrayList<AL> al) {
		ImageView iv;
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < al.size(); i++) {
			iv = new ImageView(context);
			iv.setTag(al.get(i));
			iv.setOnClickListener(adClickListener);
			imageLoader.AddTask(new ShowImageViewTask(al.get(i).getPi(), iv));
			views.add(iv);
		}
		imageLoader.startTask(context);
		return views;
	}

	public boolean initViewPager(ArrayList<AL> al, String interSecond) {
		viewPager = bannerView.getViewPager();
		// il is in seconds, so "4" gives 4000 ms. Null or empty keeps the previous value, and text
		// that is not a number throws NumberFormatException.
		if (interSecond != null && !interSecond.equals("")) {
			intervalMillis = Integer.parseInt(interSecond) * 1000;
		}
		// Replaces adViews with a fresh list; views from an earlier pager are not kept.
		adViews = createViews(al);

		CusPagerAdapter adapter = new CusPagerAdapter(adViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
		viewPager.setOnTouchListener(new BannerTouchListener(this));
		return true;
	}

	private View.OnClickListener adClickListener = new BannerAdClickListener(this);

	/**
	 * Wraps past the end by subtracting the size: with 3 views, index 2 becomes 3, then 3 - 3 = 0.
	 */
	public static void advance(AdManager manager) {
		manager.currentIndex.incrementAndGet();
		if (manager.currentIndex.get() > manager.adViews.size() - 1) {
			manager.currentIndex.getAndAdd(-manager.adViews.size());
		}
	}

	/**
	 * Stops the icon animation before resetState drops bannerView. The loader is cleared and
	 * released, and the next getBannerAD takes it from ImageInitFromWebByBanner again.
	 */
	public void onDestory() {
		if (bannerView != null) {
			bannerView.clear();
		}
		resetState();
		mHandler.removeCallbacks(refreshTask);
		if (imageLoader != null) {
			imageLoader.clear();
			imageLoader = null;
		}
	}

	/**
	 * Acts only while the banner is hidden, so the first page is reported once per show. Any
	 * exception, such as an empty adViews or an untagged view, goes to onCacheFailed with its
	 * message.
	 */
	public static void showBanner(AdManager manager) {
		if (manager.bannerView.getVisibility() != View.VISIBLE) {
			try {
				manager.bannerView.setVisibility(View.VISIBLE);
				ReportUtil.StartReport(ReportUtil.type_s,
						(AL) manager.adViews.get(0).getTag(),
						ReportUtil.adRequestBanner,
						ReportUtil.getBannerCount.get());
			} catch (Exception e) {
				if (ReportUtil.bannerListenr != null)
					ReportUtil.bannerListenr.onCacheFailed(e.getMessage());
			}

		}
	}

	/**
	 * This public byte constructor lets code outside the class create an instance while the
	 * no-argument constructor stays private.
	 */
	public AdManager(byte ignored) {
		this();
	}

	private AdManager() {

	}

	public static ViewPager getViewPager() {
		return viewPager;
	}

	public static Context getContext(AdManager manager) {
		return manager.context;
	}

	public static AtomicInteger getCurrentIndex(AdManager manager) {
		return manager.currentIndex;
	}

	public static void setScrollEnabled(AdManager manager, boolean scrollEnabled) {
		manager.scrollEnabled = scrollEnabled;
	}

	public static boolean isScrollEnabled(AdManager manager) {
		return manager.scrollEnabled;
	}

	/**
	 * Clears loading whatever value is passed as the second argument.
	 */
	public static void resetLoading(AdManager manager, boolean loading) {
		manager.loading = false;
	}

	public static boolean isLoading(AdManager manager) {
		return manager.loading;
	}

	public static AdBannerView getBannerView(AdManager manager) {
		return manager.bannerView;
	}

	public static final AdManager getInstance() {
		return AdManagerHolder.getInstance();
	}

	public static void setPendingRefresh(AdManager manager, boolean pendingRefresh) {
		manager.pendingRefresh = pendingRefresh;
	}

	public static boolean isPendingRefresh(AdManager manager) {
		return manager.pendingRefresh;
	}

	/**
	 * Marks loading, bumps the shared counter so the response counts as a follow-up, and starts
	 * the request thread. It also removes the pending refreshTask, so paging pauses until
	 * showPendingViews or bannerOnFail posts it again.
	 */
	public static void requestNextBanner(AdManager manager) {
		manager.loading = true;
		ReportUtil.getBannerCount.getAndIncrement();
		manager.getJson(manager.context, ReportUtil.getBannerCount.get(),
				ReportUtil.adRequestBanner);
		manager.mHandler.removeCallbacks(manager.refreshTask);
	}

	public static Handler getBannerHandler(AdManager manager) {
		return manager.bannerHandler;
	}
	
    /**
     * Starts a new thread for each call so the caller never blocks; the context argument is not
     * handed to the task.
     */
    protected void getJson(final Context context, final int cnt, final AD_REQUEST request) {
        new Thread(new BannerRequestTask(this, request, cnt)).start();
    }
}
