/*
 * Stand-in for Baidu's ad SDK (not served to this build): a native request's parameters, kept as
 * given.
 */
package com.baidu.mobad.feeds;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
	final String keywords;
	final int adsType;
	final boolean confirmDownloading;
	final int width;
	final int height;
	final Map<String, String> extras;

	private RequestParameters(Builder b) {
		keywords = b.keywords;
		adsType = b.adsType;
		confirmDownloading = b.confirmDownloading;
		width = b.width;
		height = b.height;
		extras = b.extras;
	}

	public static class Builder {
		private String keywords;
		private int adsType;
		private boolean confirmDownloading;
		private int width;
		private int height;
		private final Map<String, String> extras = new HashMap<String, String>();

		public Builder keywords(String keywords) {
			this.keywords = keywords;
			return this;
		}

		public Builder setAdsType(int adsType) {
			this.adsType = adsType;
			return this;
		}

		public Builder confirmDownloading(boolean confirmDownloading) {
			this.confirmDownloading = confirmDownloading;
			return this;
		}

		public Builder setHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder addExtra(String key, String value) {
			extras.put(key, value);
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters(this);
		}
	}
}
