/*
 * Runs the inherited fetch-and-cache for one URL on an AndroidAnnotations background-executor
 * worker. HomeFragmentWrapper.fetchAndCache queues it. Any throwable raised on that worker goes to
 * the default uncaught-exception handler.
 */
package com.jalvelio.news;

import org.androidannotations.api.BackgroundExecutor;

class BackgroundLoadTask extends BackgroundExecutor.Task {
    final HomeFragmentWrapper fragment;
    private final String url;

    BackgroundLoadTask(HomeFragmentWrapper homeFragmentWrapper, String id, int delay, String serial, String url) {
        super(id, delay, serial);
        this.fragment = homeFragmentWrapper;
        this.url = url;
    }

    @Override
    public void execute() {
        try {
            this.fragment.superFetchAndCache(this.url);
        } catch (Throwable cause) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), cause);
        }
    }
}
