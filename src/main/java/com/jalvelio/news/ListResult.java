/*
 * Immutable outcome of a list load. of() marks success and carries items and extras; failure()
 * marks failure with both lists null, so callers check success before reading the lists.
 */
package com.jalvelio.news;

import java.util.List;

public class ListResult {
	
	public final boolean success;
	public final List<Object> items;
	public final List<Object> extras;

	public static ListResult of(List<Object> items, List<Object> extras) {
		return new ListResult(true, items, extras);
	}

	public static ListResult failure() {
		return new ListResult(false, null, null);
	}

	private ListResult(boolean success, List<Object> items, List<Object> extras) {
		this.success = success;
		this.items = items;
		this.extras = extras;
	}
}
