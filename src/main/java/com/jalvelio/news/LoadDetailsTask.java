/*
 * Task queued on the AndroidAnnotations BackgroundExecutor. When run, it calls
 * DetailsActivity_.invokeSuperLoadInBackground with the stored activity and URL. The id, delay and
 * serial values are passed unchanged to the base Task, and any Throwable goes to the default
 * uncaught-exception handler.
 */
package com.jalvelio.news;

import com.jalvelio.quicknews.activity.DetailsActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class LoadDetailsTask extends BackgroundExecutor.Task {

	final DetailsActivity_ activity;

	private final String url;

	public LoadDetailsTask(DetailsActivity_ activity, String id, int delay, String serial, String url) {
		super(id, delay, serial);
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void execute() {
		try {
			DetailsActivity_.invokeSuperLoadInBackground(activity, url);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}

	}
}
