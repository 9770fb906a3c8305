package com.jalvelio.news;

import com.jalvelio.quicknews.activity.MainActivity;

/**
 * Start-up job of the main screen, run on its own thread: the stats ping.
 */
public class MainActivityTask implements Runnable {

    final MainActivity activity;

    public MainActivityTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerRequest.sendServerRequest(activity);
    }
}
