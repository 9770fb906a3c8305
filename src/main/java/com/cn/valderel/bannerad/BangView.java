/*
 * Builds, in code, the horizontal menu strip laid over the banner on a grey background. It holds a
 * 30-pixel back icon followed by two equal-width panels: one with an info icon and label, one with
 * a close icon and label. Both constructors run the same setup. The getters hand the back icon,
 * the panels and the labels to AdBannerView, which sets their text and click listeners.
 */
package com.cn.valderel.bannerad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.valderel.shape.BangBackGroundShape;
import com.cn.valderel.tools.ReadAssert;

public class BangView extends LinearLayout {
	private RelativeLayout telroliaLayout, cancelLayout;
	private ImageView backIcon;
	private TextView telroliaText, cancelText;
	/**
	 * One GradientDrawable is the background of the back icon and both panels, so any change to
	 * its state shows on all three.
	 */
	private GradientDrawable background;
	private Context context;
	public BangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupViews();
	}
	public BangView(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}
	
	/**
	 * Views are built in the order back icon, info panel, close panel, which is also their
	 * left-to-right order in the horizontal layout.
	 */
	private void setupViews(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		background = BangBackGroundShape.getBackground();
		this.setLayoutParams(lp);
		this.setBackgroundColor(0xff949494);
		this.setOrientation(LinearLayout.HORIZONTAL);
		backIcon = new ImageView(context);
		// Fixed at 30 pixels wide and full height; the two panels share the rest.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30,LayoutParams.FILL_PARENT);
		backIcon.setLayoutParams(params);
		Bitmap back = ReadAssert.getInstance(context).getBitmap(
				"bang_back_telrolia_sdk.png");
		backIcon.setBackgroundDrawable(background);
		backIcon.setImageBitmap(back);
		this.addView(backIcon);
		telroliaLayout = new RelativeLayout(context);
		telroliaLayout.setBackgroundDrawable(background);
		ImageView telrolia = new ImageView(context);
		RelativeLayout.LayoutParams telroliaParams = new RelativeLayout.LayoutParams(
				30, 30);
		telroliaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		telrolia.setLayoutParams(telroliaParams);
		Drawable front = ReadAssert.getInstance(context).getDrawable(
				"i_w_telrolia_sdk.png");
		// The icon is set as a background, so it fills the 30 by 30 bounds, and the top padding
		// only shifts image content, which this view does not have.
		telrolia.setBackgroundDrawable(front);
		telrolia.setPadding(0, 5, 0, 0);
		telroliaLayout.addView(telrolia);
		telroliaText = new TextView(context);
		RelativeLayout.LayoutParams telroliaTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		telroliaTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		telroliaText.setLayoutParams(telroliaTextParams);
		telroliaText.setTextColor(0xff1a94c1);
		telroliaText.setTextSize(12);
		telroliaText.setText("Acme");
		telroliaLayout.addView(telroliaText);
		// Width 0 with weight 1 on both panels gives each half of the space left after the back
		// icon.
		this.addView(telroliaLayout, new LinearLayout.LayoutParams(
				0,
				LayoutParams.FILL_PARENT, 1));
		cancelLayout = new RelativeLayout(context);
		cancelLayout.setBackgroundDrawable(background);
		ImageView cancel = new ImageView(context);
		// The close icon is 20 by 20, smaller than the 30 by 30 info icon.
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				20, 20);
		cancelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cancel.setLayoutParams(cancelParams);
		Drawable cancelDrawable = ReadAssert.getInstance(context).getDrawable(
				"x_telrolia_sdk.png");
		cancel.setBackgroundDrawable(cancelDrawable);
		cancel.setPadding(0, 5, 0, 0);
		cancelLayout.addView(cancel);
		cancelText = new TextView(context);
		RelativeLayout.LayoutParams cancelTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cancelText.setLayoutParams(cancelTextParams);
		cancelText.setTextColor(0xff1a94c1);
		cancelText.setTextSize(12);
		// AdBannerView overwrites this label through getCancelTextView, as it does the info label.
		cancelText.setText("关闭");
		cancelLayout.addView(cancelText);
		this.addView(cancelLayout, new LinearLayout.LayoutParams(
				0,
				LayoutParams.FILL_PARENT, 1));
		
	}
	/**
	 * Returns the back icon, which AdBannerView wires to BannerHideShowListener.
	 */
	public ImageView getImageView() {
		return backIcon;
	}

	public RelativeLayout getTelroliaRelativeLayout() {
		return telroliaLayout;
	}

	public RelativeLayout getCancelRelativeLayout() {
		return cancelLayout;
	}

	public TextView getTelroliaTextView() {
		return telroliaText;
	}

	public TextView getCancelTextView() {
		return cancelText;
	}
}
