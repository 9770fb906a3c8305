package com.cn.valderel.intad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn.telrolia.adcore.ImageInitHolder;
import com.cn.telrolia.adcore.IntAdRequestTask;
import com.cn.telrolia.adcore.IntDialogCancelClickListener;
import com.cn.telrolia.adcore.IntDialogCancelListener;
import com.cn.telrolia.adcore.IntViewClickHandler;
import com.cn.telrolia.adcore.IntViewHolder;
import com.cn.telrolia.adcore.IntViewMessageHandler;
import com.cn.valderel.listener.OnAdsListener;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.tools.DeviceInf;
import com.cn.valderel.tools.ReadAssert;

/**
 * Interstitial controller reached through getInstance: asks the ad server for an ad, loads its
 * image, and shows it in a dialog with a close button.
 */
public class IntView {
	public static String url = "http://ads.example";

	public Handler mHandler = new IntViewMessageHandler(this);
	public Dialog dialog;
	/**
	 * When true, the dialog opens as soon as the image is loaded.
	 */
	public boolean isShow = false;
	private Context context;
	private AL ad;
	private AL clickedAd;
	private ImageView imageView;

	public static IntView getInstance() {
		return IntViewHolder.getInstance();
	}

	public void setOnAdsListener(OnAdsListener intListenr) {
		ReportUtil.intListenr = intListenr;
	}

	public OnAdsListener getListener() {
		return ReportUtil.intListenr;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * The request runs on a new thread; the answer comes back in doRequestSuccess or
	 * doRequestError.
	 */
	public void getIntADView(Context context, String appKey, String adKey) {
		this.context = context;
		ad = null;
		imageView = null;
		ReportUtil.adRequestInt = DeviceInf.getAD_REQUEST(context, adKey, appKey, "2");
		if (ReportUtil.intListenr != null) {
			ReportUtil.intListenr.onRequest();
		}
		new Thread(new IntAdRequestTask(this, ReportUtil.adRequestInt,
				ReportUtil.getIntCount.get())).start();
	}

	/**
	 * Loads the first ad's image; no ad fails.
	 */
	public void doRequestSuccess(AD_RES response) {
		if (response == null || response.getAl() == null || response.getAl().size() == 0) {
			if (getListener() != null) {
				getListener().onCacheFailed("error resolve");
			}
			return;
		}
		ad = response.getAl().get(0);
		imageView = new ImageView(context);
		imageView.setTag(ad);
		imageView.setOnClickListener(new IntViewClickHandler(this));
		ImageInitHolder.getInstance().startTask(new ShowImageViewTask(ad.getPi(), imageView));
	}

	public void doRequestError(int cnt) {
		if (getListener() != null) {
			getListener().onCacheFailed("request error");
		}
	}

	/**
	 * The ad's image could not be loaded: the next request counts on, and the listener hears of
	 * the failure.
	 */
	public void incrementShowInt() {
		ReportUtil.getIntCount.incrementAndGet();
		if (getListener() != null) {
			getListener().onCacheFailed("pic cache error");
		}
	}

	/**
	 * Shows the loaded ad and reports the show; does nothing before an ad is loaded or while it
	 * is shown.
	 */
	public void showIntDialog() {
		if (imageView == null || imageView.getDrawable() == null
				|| (dialog != null && dialog.isShowing())) {
			return;
		}
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		FrameLayout layout = new FrameLayout(context);
		layout.addView(imageView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		ImageView close = new ImageView(context);
		close.setImageDrawable(ReadAssert.getInstance(context).getDrawable("x_telrolia_sdk.png"));
		close.setOnClickListener(new IntDialogCancelClickListener(this));
		layout.addView(close, new FrameLayout.LayoutParams(40, 40, Gravity.TOP | Gravity.RIGHT));
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setOnCancelListener(new IntDialogCancelListener(this));
		dialog.show();
		ReportUtil.StartReport(ReportUtil.type_s, ad, ReportUtil.adRequestInt,
				ReportUtil.getIntCount.get());
	}

	public static AL getClickedAd(IntView intView) {
		return intView.clickedAd;
	}

	public static void setClickedAd(IntView intView, AL clickedAd) {
		intView.clickedAd = clickedAd;
	}

	public static Context getContext(IntView intView) {
		return intView.context;
	}
}
