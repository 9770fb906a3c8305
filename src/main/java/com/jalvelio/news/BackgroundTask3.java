package com.jalvelio.news;

import org.androidannotations.api.BackgroundExecutor;

class BackgroundTask3 extends BackgroundExecutor.Task {
	private final String url;
	final LvYouFragmentWrapper owner;

	BackgroundTask3(LvYouFragmentWrapper owner, String string, int i,
			String string2, String url) {
		super(string, i, string2);
		this.owner = owner;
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
