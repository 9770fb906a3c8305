package com.cn.valderel.model;

import android.widget.ImageView;

/**
 * An image to load from url into imageView.
 */
public class ShowImageViewTask {
	private String url;
	private ImageView imageView;

	public ShowImageViewTask(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}

	public String getUrl() {
		return url;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
