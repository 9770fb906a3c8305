package com.jalvelio.news;

/**
 * Calls the base showNews(key) of owner on whichever thread runs it.
 */
class UpdateRunnable implements Runnable {
    private final String key;
    final MainFeedFragmentHelper owner;

    UpdateRunnable(MainFeedFragmentHelper mainFeedFragmentHelper, String str) {
        this.owner = mainFeedFragmentHelper;
        this.key = str;
    }

    public void run() {
        MainFeedFragmentHelper.callSuperShowNews(this.owner, this.key);
    }
}
