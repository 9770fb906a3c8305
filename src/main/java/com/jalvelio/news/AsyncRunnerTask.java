/*
 * Background task for the AndroidAnnotations executor that calls
 * NewsFragmentWrapper.loadDataInBackground with its stored argument; any Throwable goes to the
 * running thread's default uncaught exception handler.
 */
package com.jalvelio.news;

import org.androidannotations.api.BackgroundExecutor;

class AsyncRunnerTask extends BackgroundExecutor.Task {
    private final String argument;
    final NewsFragmentWrapper owner;

    AsyncRunnerTask(NewsFragmentWrapper owner, String id, int delay, String serial, String argument) {
        super(id, delay, serial);
        this.owner = owner;
        this.argument = argument;
    }

    public void execute() {
        try {
            this.owner.loadDataInBackground(this.argument);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
