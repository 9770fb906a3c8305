/*
 * Wraps one fetch of a URL as an AndroidAnnotations background task, queued by id, delay and
 * serial. It calls the owner's fetch and passes any throwable to the default uncaught-exception
 * handler.
 */
package com.jalvelio.news;

import org.androidannotations.api.BackgroundExecutor;

class BackgroundTask3 extends BackgroundExecutor.Task {
	private final String url;
	final LvYouFragmentWrapper owner;

	BackgroundTask3(LvYouFragmentWrapper lvYouFragmentWrapper, String id, int delay,
			String serial, String url) {
		super(id, delay, serial);
		this.owner = lvYouFragmentWrapper;
		this.url = url;

	}

	@Override
	public void execute() {
		try {
			owner.superFetchInBackground(url);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
			return;
		}
	}
}
