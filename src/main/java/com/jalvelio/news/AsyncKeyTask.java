/*
 * Pairs a MainFeedFragmentHelper with one string argument for the AndroidAnnotations
 * BackgroundExecutor. The id, delay and serial values go unchanged to BackgroundExecutor.Task,
 * which uses them to identify, delay and serialise the task.
 */
package com.jalvelio.news;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base loadDataInBackground of owner with the stored argument on the annotations
 * background executor.
 */
class AsyncKeyTask extends BackgroundExecutor.Task {
    private final String argument;
    final MainFeedFragmentHelper owner;

    AsyncKeyTask(MainFeedFragmentHelper mainFeedFragmentHelper, String id, int delay, String serial, String argument) {
        super(id, delay, serial);
        this.owner = mainFeedFragmentHelper;
        this.argument = argument;
    }

    public void execute() {
        try {
            MainFeedFragmentHelper.callSuperLoadDataInBackground(this.owner, this.argument);
        } catch (Throwable th) {
            // A failure is passed to the default uncaught exception handler instead of propagating
            // out of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
