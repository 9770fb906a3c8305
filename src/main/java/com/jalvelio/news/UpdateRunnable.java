package com.jalvelio.news;

/**
 * Calls owner.showNews(key) on whichever thread runs it.
 */
class UpdateRunnable implements Runnable {
    private final String key;
    final MainFeedFragmentHelper owner;

    UpdateRunnable(MainFeedFragmentHelper mainFeedFragmentHelper, String str) {
        this.owner = mainFeedFragmentHelper;
        this.key = str;
    }

    public void run() {
        this.owner.showNews(this.key);
    }
}
