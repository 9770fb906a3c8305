/*
 * Builds the banner layout in code. It holds a ViewPager for the ad pages, a BangView menu overlay
 * that starts hidden, and a small animated icon at the bottom left whose clicks go to
 * BannerShowHideListener. Static accessors give listener classes in another package the private
 * parts, and setIconSize scales the icon from a size they pass in. dimiss collapses the banner
 * down to just the icon.
 */
package com.cn.valderel.bannerad;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.telrolia.adcore.BannerAboutClickListener;
import com.cn.telrolia.adcore.BannerDismissClickListener;
import com.cn.telrolia.adcore.BannerExpandListener;
import com.cn.telrolia.adcore.BannerHideShowListener;
import com.cn.telrolia.adcore.BannerLayoutListener;
import com.cn.telrolia.adcore.BannerShowHideListener;
import com.cn.valderel.tools.ReadAssert;

public class AdBannerView extends RelativeLayout {
	private Context context;
	private ViewPager viewPager;
	private BangView bangView;
	private ImageView smallIcon;
	private AnimationDrawable animation;

	/**
	 * These static getters give listeners outside this package access to the private fields.
	 */
	public static Context getContext(AdBannerView adBannerView) {
		return adBannerView.context;
	}

	public static ImageView getSmallIcon(AdBannerView adBannerView) {
		return adBannerView.smallIcon;
	}

	public static ViewPager getViewPager(AdBannerView adBannerView) {
		return adBannerView.viewPager;
	}

	public static BangView getBangView(AdBannerView adBannerView) {
		return adBannerView.bangView;
	}

	/**
	 * Children are added in the order pager, menu, icon, so the icon draws on top of both and the
	 * menu covers the pager when shown.
	 */
	public AdBannerView(Context context) {
		super(context);
		this.context = context;
		viewPager = new ViewPager(this.context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewPager.setLayoutParams(lp);
		this.addView(viewPager, lp);
		bangView = new BangView(this.context);
		RelativeLayout telrolia = bangView.getTelroliaRelativeLayout();
		RelativeLayout cancel = bangView.getCancelRelativeLayout();
		TextView textTelrolia = bangView.getTelroliaTextView();
		TextView textCancel = bangView.getCancelTextView();
		ImageView back = bangView.getImageView();
		textTelrolia.setText("关于Acme广告平台");
		textCancel.setText("取消广告");
		telrolia.setOnClickListener(new BannerAboutClickListener(this));
		cancel.setOnClickListener(new BannerDismissClickListener(this));
		back.setOnClickListener(new BannerHideShowListener(this));
		// The menu starts hidden. Clicks on its back icon go to BannerHideShowListener, and clicks
		// on the small icon go to BannerShowHideListener.
		bangView.setVisibility(GONE);
		this.addView(bangView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		smallIcon = new ImageView(this.context);
		animation = new AnimationDrawable();
		// Loops without end: each of the two frames shows for 2000 ms, so the icon alternates
		// every 2 seconds until clear() stops it.
		animation.setOneShot(false);
		Drawable frameX = ReadAssert.getInstance(context).getDrawable(
				"animation_x_telrolia_sdk.png");
		Drawable frameBang = ReadAssert.getInstance(context).getDrawable(
				"animation_bang_telrolia_sdk.png");
		animation.addFrame(frameX, 2000);
		animation.addFrame(frameBang, 2000);
		smallIcon.setImageDrawable(animation);
		animation.start();
		smallIcon.setVisibility(VISIBLE);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				30, 30);
		iconParams.addRule(ALIGN_PARENT_BOTTOM);
		smallIcon.setOnClickListener(new BannerShowHideListener(this));
		addView(smallIcon, iconParams);
	}

	/**
	 * Only stores the context; none of the child views are created here, so the getters return
	 * null for a view built this way.
	 */
	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ViewPager getViewPager() {
		return this.viewPager;
	}

	public void clear() {
		animation.stop();
	}

	@Override
	public void setVisibility(int visibility) {
		// Each call with VISIBLE adds a new BannerLayoutListener; earlier ones are not removed
		// here.
		if (visibility == VISIBLE) {
			getViewTreeObserver().addOnGlobalLayoutListener(
					new BannerLayoutListener(this));
		}
		super.setVisibility(visibility);
	}

	public static void setIconSize(AdBannerView adBannerView, int size) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adBannerView.smallIcon
				.getLayoutParams();
		// Each side is a quarter of the given size with integer division: 120 gives 30, and 130
		// gives 32.
		params.width = size / 4;
		params.height = size / 4;
		adBannerView.smallIcon.setLayoutParams(params);
	}

	/**
	 * Leaves only the icon showing and swaps its click handler from BannerShowHideListener to
	 * BannerExpandListener.
	 */
	public void dimiss() {
		bangView.setVisibility(GONE);
		viewPager.setVisibility(GONE);
		smallIcon.setVisibility(VISIBLE);
		smallIcon.setOnClickListener(new BannerExpandListener(this));
	}
}
